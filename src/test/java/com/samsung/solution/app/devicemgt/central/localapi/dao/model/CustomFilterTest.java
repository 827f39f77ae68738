/*
 * Unit tests of the custom filter model. A filter's junction of criteria and nested junctions is
 * turned into restrictions by whatever IRestrictionFactory is passed in, so a factory that builds
 * text makes the resulting expression visible. Further tests cover how the device-list factory
 * evaluates the tag filter and widens not-equal on an enum property, what an empty filter gives,
 * and how a criterion turns its text value into an enum constant or a number.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import com.samsung.solution.app.devicemgt.central.web.DeviceListLocalizerListingService;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.JSONSerializer;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.StorableDeviceTag;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.listing.IConjunction;
import net.xoaframework.listing.IDisjunction;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;

import org.junit.Test;

/**
 * A custom filter turns its criteria into listing restrictions joined by "and" or "or".
 */
public class CustomFilterTest {

    /** Records restrictions as text, e.g. "(a = 1 OR b LIKE %x%)". */
    private static class TextRestrictionFactory implements IRestrictionFactory {
        /**
         * Each combinator wraps both sides in parentheses, so nesting shows in the expected
         * strings; and("a > 1", "b < 2") gives "(a > 1 AND b < 2)".
         */
        public Object and(Object lhs, Object rhs) { return "(" + lhs + " AND " + rhs + ")"; }
        public Object or(Object lhs, Object rhs) { return "(" + lhs + " OR " + rhs + ")"; }
        public Object between(String p, Object lo, Object hi) { return p + " BETWEEN " + lo + " " + hi; }
        public Object eq(String p, Object v) { return p + " = " + v; }
        public Object ne(String p, Object v) { return p + " != " + v; }
        public Object not(Object e) { return "NOT " + e; }
        public Object gt(String p, Object v) { return p + " > " + v; }
        public Object lt(String p, Object v) { return p + " < " + v; }
        public Object ilike(String p, Object v) { return p + " ILIKE " + v; }
        public Object like(String p, Object v) { return p + " LIKE " + v; }
        public Object in(String p, Collection<?> v) { return p + " IN " + v; }
        public IConjunction conjunction() { return null; }
        public IDisjunction disjunction() { return null; }
    }

    /** Evaluates a tag restriction on one device's stored tags (LIKE as in SQL). */
    private static class TagsJsonMatcher extends TextRestrictionFactory {
        private final String tagsJson;
        TagsJsonMatcher(String tagsJson) { this.tagsJson = tagsJson; }
        /**
         * Evaluates instead of printing. Both sides must already be Boolean results of like, since
         * a text result from an inherited method would fail the cast.
         */
        public Object or(Object lhs, Object rhs) { return (Boolean) lhs || (Boolean) rhs; }
        public Object like(String p, Object v) {
            // The value is quoted between \Q and \E, and each % closes the quote, inserts .* and
            // reopens it, so only % is a wildcard. For example, "a%b" becomes \Qa\E.*\Qb\E, and
            // Pattern.matches needs the whole JSON to fit: "a-b" matches, "a-bc" does not.
            return Pattern.matches(("\\Q" + v + "\\E").replace("%", "\\E.*\\Q"), tagsJson);
        }
    }

    /**
     * Serializes one tag with the given id and name as a device's stored tags, then has the
     * device-list factory, wrapping the matcher, evaluate eq("tagId", filterId). The cast to
     * Boolean holds because the matcher's like and or give Booleans.
     */
    private static boolean tagFilterMatches(long filterId, long tagId, String tagName) throws Exception {
        StorableDeviceTag tag = new StorableDeviceTag();
        tag.setResourceId(tagId);
        tag.setName(tagName);
        return (Boolean) new DeviceListLocalizerListingService.DeviceLocalizerRestrictionFactory(new TagsJsonMatcher(
                JSONSerializer.storableDeviceTagsToJson(Arrays.asList(tag))), null).eq("tagId", filterId);
    }

    @Test
    public void theTagFilterMatchesTheWholeTagId() throws Exception {
        assertTrue(tagFilterMatches(7L, 7L, "lobby"));
        assertTrue(tagFilterMatches(7L, 7L, null));
        // A filter for id 7 must not match tag id 70, whose text begins with 7, whether the tag
        // has a name or not.
        assertFalse(tagFilterMatches(7L, 70L, "lobby"));
        assertFalse(tagFilterMatches(7L, 70L, null));
    }

    /**
     * Builds a filter with one top-level junction holding the criteria: true joins them with OR,
     * false with AND. The criteria are copied into a resizable ArrayList, since Arrays.asList
     * alone is fixed-size.
     */
    private static CustomFilter filter(boolean disjunction, CustomFilterCriterion... criteria) {
        CustomFilterJunction junction = new CustomFilterJunction();
        junction.setDisjunction(disjunction);
        junction.setCriteria(new ArrayList<CustomFilterCriterion>(Arrays.asList(criteria)));
        CustomFilter filter = new CustomFilter();
        filter.setJunction(junction);
        return filter;
    }

    @Test
    public void criteriaAreJoinedByTheJunctionOperator() throws Exception {
        // The ILIKE value CLX is expected as %CLX%, so it matches anywhere in the text, while the
        // EQ value Floor 2 passes unchanged.
        CustomFilter filter = filter(true,
                new CustomFilterCriterion("deviceModelName", CustomFilterCriterion.Operation.ILIKE, "CLX", null),
                new CustomFilterCriterion("deviceLocation", CustomFilterCriterion.Operation.EQ, "Floor 2", null));

        assertEquals("(deviceModelName ILIKE %CLX% OR deviceLocation = Floor 2)",
                filter.toListingServiceRestrictions(new TextRestrictionFactory()));
    }

    @Test
    public void nestedJunctionsAreCombinedAndTheirPropertiesListed() throws Exception {
        CustomFilter filter = filter(false,
                new CustomFilterCriterion("deviceStatus", CustomFilterCriterion.Operation.NE, "Down", null));
        // The nested junction uses OR inside an outer AND, and the expected string shows it as one
        // parenthesized operand after the outer criterion.
        CustomFilterJunction nested = new CustomFilterJunction();
        nested.setDisjunction(true);
        nested.getCriteria().add(new CustomFilterCriterion("a", CustomFilterCriterion.Operation.GT, "1", null));
        nested.getCriteria().add(new CustomFilterCriterion("b", CustomFilterCriterion.Operation.LT, "2", null));
        filter.getJunction().getJunctions().add(nested);

        assertEquals("(deviceStatus != Down AND (a > 1 OR b < 2))",
                filter.toListingServiceRestrictions(new TextRestrictionFactory()));
        // getPropertyIds gives the outer criteria first and then the nested ones, in the order
        // added; copying it into a List lets that order be compared.
        List<String> ids = new ArrayList<String>(filter.getPropertyIds());
        assertEquals(Arrays.asList("deviceStatus", "a", "b"), ids);
    }

    @Test
    public void aFilterWithoutCriteriaMatchesEveryDevice() throws Exception {
        CustomFilter filter = new CustomFilter();
        // A filter with no junction still gives a restriction, resourceId != null, and lists no
        // property ids.
        assertEquals("resourceId != null", filter.toListingServiceRestrictions(new TextRestrictionFactory()));
        assertTrue(filter.getPropertyIds().isEmpty());
    }

    @Test
    public void notEqualNotSupportedOnTheDeviceListExcludesItAndTheDevicesWithoutAValue() throws Exception {
        // For an EnabledEnum property, NE NotSupported through the device-list factory adds
        // "scanToEmail != null", so devices with no value are left out too. The text factory is
        // wrapped so that the added clause shows.
        CustomFilter filter = filter(false, new CustomFilterCriterion("scanToEmail", CustomFilterCriterion.Operation.NE,
                "NotSupported", EnabledEnum.class.getName()));
        assertEquals("(scanToEmail != NotSupported AND scanToEmail != null)", filter.toListingServiceRestrictions(
                new DeviceListLocalizerListingService.DeviceLocalizerRestrictionFactory(new TextRestrictionFactory(), null)));
    }

    @Test
    public void enumValuesAreComparedAsConstantsWhenTheClassIsKnown() throws Exception {
        // The lowercase value runnable resolves to Thread.State.RUNNABLE, so the constant is
        // looked up without regard to case.
        CustomFilterCriterion criterion = new CustomFilterCriterion("state", CustomFilterCriterion.Operation.EQ,
                "runnable", Thread.State.class.getName());
        assertEquals(Thread.State.RUNNABLE, criterion.typedValue());

        // An enum class name that cannot be loaded falls back to the raw text x rather than
        // failing.
        CustomFilterCriterion unknownClass = new CustomFilterCriterion("state", CustomFilterCriterion.Operation.EQ,
                "x", "no.such.Enum");
        assertEquals("x", unknownClass.typedValue());
    }

    @Test
    public void numbersAreComparedAsThePropertysValueType() throws Exception {
        // With no value class, the DevicePagesPrinted value " 1450" is trimmed and parsed to the
        // Long 1450; text that is not a number, such as many, throws ListingException.
        assertEquals(1450L, new CustomFilterCriterion("DevicePagesPrinted", CustomFilterCriterion.Operation.GT, " 1450", null)
                .typedValue());
        try {
            new CustomFilterCriterion("DevicePagesPrinted", CustomFilterCriterion.Operation.GT, "many", null).typedValue();
            fail("not a number");
        } catch (ListingException expected) {
            // refused
        }
    }
}
