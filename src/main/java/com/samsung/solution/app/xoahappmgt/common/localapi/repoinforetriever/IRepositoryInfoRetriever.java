/*
 * Declares read access to a package repository: counting packages, fetching one filtered and
 * sorted page of package descriptions, looking up application info, and opening package content as
 * a stream from a central or a site source. Every operation reports failure as
 * RepositoryInfoRetrieverException.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever;

import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.types.OrderPropNameEnum;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.types.PackageSearchFilterEnum;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationInfo;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ParInfo;

import java.io.InputStream;
import java.util.List;

/**
 * Read access to the package repository. getPackagePagedList takes a start index and a page size, a
 * search filter with its text, a sort property and a direction flag.
 */
public interface IRepositoryInfoRetriever {
	public int getPackageListSize() throws RepositoryInfoRetrieverException;

	/**
	 * RepositoryInfoRetrieverRemote passes these six arguments unchanged, in this order, into one
	 * PagedPackageListRequestMessage.
	 */
	public List<ParInfo> getPackagePagedList(int from, int pageSize, PackageSearchFilterEnum packageSearchFilterEnum, String text, OrderPropNameEnum orderBy, boolean asc) throws RepositoryInfoRetrieverException;

	public ApplicationInfo getApplicationInfo(ApplicationIdentificator applicationIdentificator) throws RepositoryInfoRetrieverException;

	/**
	 * The two stream methods take the same identifier and differ only in which source they read.
	 */
	public InputStream getCentralPackageInputStream(ApplicationIdentificator applicationIdentificator) throws RepositoryInfoRetrieverException;

	public InputStream getSitePackageInputStream(ApplicationIdentificator applicationIdentificator) throws RepositoryInfoRetrieverException;

	public ParInfo getInstallPackageInfo(ApplicationIdentificator applicationIdentificator) throws RepositoryInfoRetrieverException;

}
