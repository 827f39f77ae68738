/*
 * Tag management backend that creates, updates and deletes tags through the device tag repository
 * and lists tag settings as TagMgt arrays. Listing turns request parameters into a TagMgtDto,
 * fetches TagSettingsDto rows, and sorts them in memory when a sort field is given. It then maps
 * each row to a TagMgt built from its id, name and device count. The overloads without parameters
 * query with TagMgtDto.EMPTY_PARAMS instead.
 */
package com.samsung.solution.app.devicemgtext.central.web.tags.tagmgt;

import com.samsung.solution.app.devicemgtext.central.localapi.tags.IDeviceTagRepository;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.TagException;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.TagMgtDto;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.TagSettingsDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.xoaframework.solutionplatform.utils.ObjectUtils;

public class TagMgtService {
	
	private IDeviceTagRepository deviceTagRepository;

	/* ----------------------- Tag Management ------------------------ */

	public TagMgtService(IDeviceTagRepository deviceTagRepository) {
		this.deviceTagRepository = deviceTagRepository;
	}

	public void createTag(TagMgtDto params) throws TagException{
		deviceTagRepository.createTag(params);
	}
	
	public TagMgt[] getTags() {
		return getTags(TagMgtDto.EMPTY_PARAMS);
	}

	public TagMgt[] getTags(Map<String, Object> requestParams) {
		final TagMgtDto params = TagMgtDto.from(requestParams);
		return getTags(params);
	}

	private TagMgt[] getTags(final TagMgtDto params) {
		List<TagSettingsDto> tags = deviceTagRepository.getTagSettings(params);
		// Sorting happens only when a sort field is given; otherwise the repository's order is
		// kept.
		String sort = params.getSort();
		if (sort != null) {
			String dir = params.getDir();
			// Any dir other than "asc" (case ignored), null included, gives a descending sort
			// through the reversed comparator.
			boolean ascending = "asc".equalsIgnoreCase(dir);
			Comparator<TagSettingsDto> tagDtoComparator = new TagSettingsDtoComparator(sort);
			// Collections.sort reorders the list in place, so the list returned by the repository
			// must be modifiable.
			Collections.sort(tags, ascending ? tagDtoComparator : Collections.reverseOrder(tagDtoComparator));
		}

		return to(tags);
	}

	private TagMgt[] to(final List<TagSettingsDto> tags) {
		Collection<TagMgt> result = new ArrayList<TagMgt>();
		for (TagSettingsDto tag : tags) {
				TagMgt tagMgt = new TagMgt(tag.getId(), tag.getTagName(), tag.getDeviceCount());
				
			result.add(tagMgt);
		}

		return result.toArray(new TagMgt[result.size()]);
	}
	
	public List<Long> getTagIds() {
		return deviceTagRepository.getTagIds(TagMgtDto.EMPTY_PARAMS);
	}

	public List<Long> getTagIds(Map<String, Object> requestParams) {
		final TagMgtDto params = TagMgtDto.from(requestParams);
		return deviceTagRepository.getTagIds(params);
	}

	public void updateTag(Long tagId, TagMgtDto params) throws TagException{
		deviceTagRepository.updateTag(tagId, params);
	}
	
	public void deleteTags(Long[] ids) {
		deviceTagRepository.deleteTags(ids);
	}

	/**
	 * Orders tag settings by the field named in sort, matched case-insensitively against "name"
	 * and "devicecount".
	 */
	private static class TagSettingsDtoComparator implements Comparator<TagSettingsDto> {
		private final String sort;

		public TagSettingsDtoComparator(String sort) {
			this.sort = sort;
		}

		@Override
		public int compare(TagSettingsDto o1, TagSettingsDto o2) {
			boolean o1Null = (o1 == null);
			boolean o2Null = (o2 == null);
			// Nulls, if any, sort before non-null elements
			if (!o1Null & o2Null) return 1;
			if (o1Null & !o2Null) return -1;
			if (o1Null & o2Null) return 0;

			// An unrecognised field throws IllegalStateException out of Collections.sort and so
			// out of getTags. With fewer than two rows, no comparison runs and nothing is thrown.
			switch (sort.toLowerCase()) {
				case "name":
					return ObjectUtils.compare(o1.getTagName(), o2.getTagName());
				case "devicecount":
					return ObjectUtils.compare(o1.getDeviceCount(), o2.getDeviceCount());
				default:
					throw new IllegalStateException("The sort field is unknown");
			}
		}
	}

}
