/*
 * Evaluates one profile rule against a device property value and reports whether the value
 * satisfies it. checkPropertyValue reads the rule's compound option, a type-and-operator code such
 * as INT_GT, and picks the matching branch. That branch parses the rule's compound value string as
 * a boolean, date, int, long, IP range or plain string, then compares it with the target. The
 * result is ProfileStatus.Ok when the rule holds and ProfileStatus.Violated when it does not.
 * Malformed rule values, unexpected target types in most typed branches, and unknown options
 * surface as ProfileException, and no state is kept between calls.
 */
package com.samsung.solution.app.devicemgtext.central.business.profiles;

import com.samsung.solution.app.devicemgtext.central.business.profiles.model.IPAddressRange;
import com.samsung.solution.app.devicemgtext.central.business.profiles.model.InvalidIPAddressException;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.ProfileException;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.ProfileStatus;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.PropertyProfile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no instance state; all behaviour lives in the static checkPropertyValue.
 */
public class PropertyChecker {
	/**
	 * Option codes are matched case-sensitively against PropertyProfile.getCompoundOption(). The
	 * prefix picks how the compound value is parsed and the suffix the comparison, with the target
	 * property value on the left, so INT_GT means target greater than the profile value.
	 */
	final static String BOOL_EQ			= "BOOL_EQ"; 
	final static String DATE_EQ			= "DATE_EQ"; 
	final static String DATE_NE			= "DATE_NE"; 
	final static String DATE_GT			= "DATE_GT"; 
	final static String DATE_GTE		= "DATE_GTE"; 
	final static String DATE_LT			= "DATE_LT"; 
	final static String DATE_LTE		= "DATE_LTE";
	final static String ENUM_EQ			= "ENUM_EQ";
	final static String ENUM_NEQ		= "ENUM_NEQ";
	final static String INT_EQ			= "INT_EQ"; 
	final static String INT_NE			= "INT_NE"; 
	final static String INT_GT			= "INT_GT"; 
	final static String INT_GTE			= "INT_GTE"; 
	final static String INT_LT			= "INT_LT"; 
	final static String INT_LTE			= "INT_LTE";
	final static String IP_EQ			= "IP_EQ"; 
	final static String IP_NE			= "IP_NE"; 
	final static String IP_LIKE			= "IP_LIKE"; 
	final static String IP_IP_RANGE		= "IP_IP_RANGE";
	final static String NUM_EQ			= "NUM_EQ"; 
	final static String NUM_NE			= "NUM_NE"; 
	final static String NUM_GT			= "NUM_GT"; 
	final static String NUM_GTE			= "NUM_GTE"; 
	final static String NUM_LT			= "NUM_LT"; 
	final static String NUM_LTE			= "NUM_LTE";
	final static String STR_EQ			= "STR_EQ"; 
	final static String STR_NE			= "STR_NE"; 
	final static String STR_LIKE		= "STR_LIKE"; 
	
	/**
	 * Branches are tried in order through an else-if chain, and a null option matches none of them
	 * and ends in the unknown-option exception. ParseException, NumberFormatException and
	 * InvalidIPAddressException are rewrapped as ProfileException, so callers only have to handle
	 * that checked type.
	 */
	public static ProfileStatus checkPropertyValue(PropertyProfile propertyProfile, Object targetPropertyValue) throws ProfileException {
		
		
		String value = propertyProfile.getCompoundValue();

		// The null check comes before the option is read, so a missing value fails even for an
		// option code this method does not know.
		if (value == null) {
			throw new ProfileException("Value is null", null);
		}
		
		if (BOOL_EQ.equals(propertyProfile.getCompoundOption())) {			
			// Boolean.valueOf yields true only for "true" in any letter case and false for
			// everything else, including "yes" or "1"; the target must itself be a Boolean to
			// match, so a String "true" target gives Violated.
			if (Boolean.valueOf(value).equals(targetPropertyValue)) {
				return ProfileStatus.Ok;
			} 
			else {
				return ProfileStatus.Violated;
			}
			
		}
		else if (DATE_EQ.equals(propertyProfile.getCompoundOption())) {
			try {
				// The pattern has no milliseconds and uses the default time zone, and a new
				// formatter is built on each call rather than shared. Parsed values carry zero
				// milliseconds, so a target half a second past the same second fails DATE_EQ yet
				// passes DATE_GT.
				SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date dateValue = dateFormatter.parse(value);
				Date targetDate = null;
				// Only Date and Calendar targets are accepted; any other type, null included,
				// throws instead of yielding Violated.
				if (targetPropertyValue instanceof Date) {
					targetDate = (Date)targetPropertyValue;
				}
				else if (targetPropertyValue instanceof Calendar) {
					targetDate = ((Calendar)targetPropertyValue).getTime();
				}
				else {
					throw new ProfileException("Unexpected compound Value class", null);
				}
				
				if (dateValue.equals(targetDate)) {
					return ProfileStatus.Ok;
				} 
				else {
					return ProfileStatus.Violated;
				}
			}
			catch(ParseException e) {
				throw new ProfileException(e, null);
			}
		}
		else if (DATE_NE.equals(propertyProfile.getCompoundOption())) {
			try {
				SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date dateValue = dateFormatter.parse(value);
				Date targetDate = null;
				if (targetPropertyValue instanceof Date) {
					targetDate = (Date)targetPropertyValue;
				}
				else if (targetPropertyValue instanceof Calendar) {
					targetDate = ((Calendar)targetPropertyValue).getTime();
				}
				else {
					throw new ProfileException("Unexpected compound Value class", null);
				}
				
				// Ok whenever the millisecond instants differ, the exact complement of DATE_EQ for
				// the same inputs.
				if (dateValue.equals(targetDate) == false) {
					return ProfileStatus.Ok;
				} 
				else {
					return ProfileStatus.Violated;
				}
			}
			catch(ParseException e) {
				throw new ProfileException(e, null);
			}
		}
		else if (DATE_GT.equals(propertyProfile.getCompoundOption())) {
			try {
				SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date dateValue = dateFormatter.parse(value);
				Date targetDate = null;
				if (targetPropertyValue instanceof Date) {
					targetDate = (Date)targetPropertyValue;
				}
				else if (targetPropertyValue instanceof Calendar) {
					targetDate = ((Calendar)targetPropertyValue).getTime();
				}
				else {
					throw new ProfileException("Unexpected compound Value class", null);
				}
				
				// The target is the subject: Ok only when it is strictly later than the profile
				// date, and an equal instant gives Violated.
				if (targetDate.after(dateValue)) {
					return ProfileStatus.Ok;
				} 
				else {
					return ProfileStatus.Violated;
				}
			}
			catch(ParseException e) {
				throw new ProfileException(e, null);
			}
		}
		else if (DATE_GTE.equals(propertyProfile.getCompoundOption())) {
			try {
				SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date dateValue = dateFormatter.parse(value);
				Date targetDate = null;
				if (targetPropertyValue instanceof Date) {
					targetDate = (Date)targetPropertyValue;
				}
				else if (targetPropertyValue instanceof Calendar) {
					targetDate = ((Calendar)targetPropertyValue).getTime();
				}
				else {
					throw new ProfileException("Unexpected compound Value class", null);
				}
				
				// Date has no after-or-equal test, so the inclusive case combines the strict after
				// with equality on the millisecond value.
				if (targetDate.after(dateValue) || dateValue.equals(targetDate)) {
					return ProfileStatus.Ok;
				} 
				else {
					return ProfileStatus.Violated;
				}
			}
			catch(ParseException e) {
				throw new ProfileException(e, null);
			}
		}
		else if (DATE_LT.equals(propertyProfile.getCompoundOption())) {
			try {
				SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date dateValue = dateFormatter.parse(value);
				Date targetDate = null;
				if (targetPropertyValue instanceof Date) {
					targetDate = (Date)targetPropertyValue;
				}
				else if (targetPropertyValue instanceof Calendar) {
					targetDate = ((Calendar)targetPropertyValue).getTime();
				}
				else {
					throw new ProfileException("Unexpected compound Value class", null);
				}
				
				// Ok only when the target is strictly earlier than the profile date; DATE_LTE
				// below adds the equal case.
				if (targetDate.before(dateValue)) {
					return ProfileStatus.Ok;
				} 
				else {
					return ProfileStatus.Violated;
				}
			}
			catch(ParseException e) {
				throw new ProfileException(e, null);
			}
		}
		else if (DATE_LTE.equals(propertyProfile.getCompoundOption())) {
			try {
				SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date dateValue = dateFormatter.parse(value);
				Date targetDate = null;
				if (targetPropertyValue instanceof Date) {
					targetDate = (Date)targetPropertyValue;
				}
				else if (targetPropertyValue instanceof Calendar) {
					targetDate = ((Calendar)targetPropertyValue).getTime();
				}
				else {
					throw new ProfileException("Unexpected compound Value class", null);
				}
				
				if (targetDate.before(dateValue) || dateValue.equals(targetDate)) {
					return ProfileStatus.Ok;
				} 
				else {
					return ProfileStatus.Violated;
				}
			}
			catch(ParseException e) {
				throw new ProfileException(e, null);
			}
		}
		else if (ENUM_EQ.equals(propertyProfile.getCompoundOption())) {
			//Compound value has two parts separated by "|"; the second one is compared
			String[] valueStringPart = value.split("\\|");
			// split drops trailing empty strings, so "a|" yields one part and throws, and "a|b|c"
			// yields three and throws too; "|b" yields two parts and is accepted.
			if (valueStringPart.length == 2) {
				// String.valueOf turns any target into text, so Integer 3 matches a second part of
				// "3", and a null target becomes "null" rather than throwing.
				if (valueStringPart[1].equals(String.valueOf(targetPropertyValue))) {
					return ProfileStatus.Ok;
				} 
				else {
					return ProfileStatus.Violated;
				}
			} 
			else {
				throw new ProfileException("Unexpected compound Value format", null);
			}
		}
		else if (ENUM_NEQ.equals(propertyProfile.getCompoundOption())) {
			// Same two-part format as ENUM_EQ, with the inverse result for the same inputs.
			String[] valueStringPart = value.split("\\|");
			if (valueStringPart.length == 2) {
				if (valueStringPart[1].equals(String.valueOf(targetPropertyValue)) == false) {
					return ProfileStatus.Ok;
				}
				else {
					return ProfileStatus.Violated;
				}
			}
			else {
				throw new ProfileException("Unexpected compound Value format", null);
			}
		}
		else if (INT_EQ.equals(propertyProfile.getCompoundOption())) {
			try {
				// parseInt rejects surrounding spaces, decimals and values outside the int range
				// such as "3000000000"; each becomes a ProfileException.
				Integer valueInteger = Integer.parseInt(value);
				// There is no type check here: Integer.equals is false for a Long or a String "5",
				// so those targets give Violated, whereas the other INT branches throw for
				// non-Integer targets.
				if (valueInteger.equals(targetPropertyValue)) {
					return ProfileStatus.Ok;
				} 
				else {
					return ProfileStatus.Violated;
				}
			}
			catch(NumberFormatException e) {
				throw new ProfileException(e, null);
			}
		}
		else if (INT_NE.equals(propertyProfile.getCompoundOption())) {
			try {
				Integer valueInteger = Integer.parseInt(value);
				if (targetPropertyValue instanceof Integer) {
					if (valueInteger.equals(targetPropertyValue) == false) {
						return ProfileStatus.Ok;
					} 
					else {
						return ProfileStatus.Violated;
					}
				}
				else {
					throw new ProfileException("Unexpected compound Value class", null);
				}
			}
			catch(NumberFormatException e) {
				throw new ProfileException(e, null);
			}
		}
		else if (INT_GT.equals(propertyProfile.getCompoundOption())) {
			try {
				Integer valueInteger = Integer.parseInt(value);
				if (targetPropertyValue instanceof Integer) {
					// Example: profile value "10" with target 11 gives Ok; target 10 gives
					// Violated because the test is strict.
					if (((Integer)targetPropertyValue).intValue() > valueInteger.intValue()) { 
						return ProfileStatus.Ok;
					} 
					else {
						return ProfileStatus.Violated;
					}
				}
				else {
					throw new ProfileException("Unexpected compound Value class", null);
				}
			}
			catch(NumberFormatException e) {
				throw new ProfileException(e, null);
			}
		}
		else if (INT_GTE.equals(propertyProfile.getCompoundOption())) {
			try {
				Integer valueInteger = Integer.parseInt(value);
				if (targetPropertyValue instanceof Integer) {
					// Inclusive form of INT_GT, so target 10 against "10" gives Ok.
					if (((Integer)targetPropertyValue).intValue() >= valueInteger.intValue()) { 
						return ProfileStatus.Ok;
					}
					else {
						return ProfileStatus.Violated;
					}
				}
				else {
					throw new ProfileException("Unexpected compound Value class", null);
				}
			}
			catch(NumberFormatException e) {
				throw new ProfileException(e, null);
			}
		}
		else if (INT_LT.equals(propertyProfile.getCompoundOption())) {
			try {
				Integer valueInteger = Integer.parseInt(value);
				if (targetPropertyValue instanceof Integer) {
					if (((Integer)targetPropertyValue).intValue() < valueInteger.intValue()) { 
						return ProfileStatus.Ok;
					} 
					else {
						return ProfileStatus.Violated;
					}
				}
				else {
					throw new ProfileException("Unexpected compound Value class", null);
				}
			}
			catch(NumberFormatException e) {
				throw new ProfileException(e, null);
			}
		}
		else if (INT_LTE.equals(propertyProfile.getCompoundOption())) {
			try {
				Integer valueInteger = Integer.parseInt(value);
				if (targetPropertyValue instanceof Integer) {
					if (((Integer)targetPropertyValue).intValue() <= valueInteger.intValue()) { 
						return ProfileStatus.Ok;
					} 
					else {
						return ProfileStatus.Violated;
					}
				}
				else {
					throw new ProfileException("Unexpected compound Value class", null);
				}
			}
			catch(NumberFormatException e) {
				throw new ProfileException(e, null);
			}
		}
		else if (IP_EQ.equals(propertyProfile.getCompoundOption())) {
			if (targetPropertyValue instanceof String) {
				if (StringUtils.equalsIgnoreCase(value, (String)targetPropertyValue)) {
					return ProfileStatus.Ok;
				}
				else {
					return ProfileStatus.Violated;
				}
			}
			else {
				return ProfileStatus.Violated;
			}
		}
		else if (IP_NE.equals(propertyProfile.getCompoundOption())) {
			if (targetPropertyValue instanceof String) {
				// A non-String target gives Violated here too, so IP_EQ and IP_NE both fail for it
				// rather than acting as complements.
				if (StringUtils.equalsIgnoreCase(value, (String)targetPropertyValue) == false) {
					return ProfileStatus.Ok;
				}
				else {
					return ProfileStatus.Violated;
				}
			} 
			else {
				return ProfileStatus.Violated;
			}
		}
		else if (IP_LIKE.equals(propertyProfile.getCompoundOption())) {
			if (value != null && targetPropertyValue instanceof String) {
				if (StringUtils.containsIgnoreCase((String)targetPropertyValue, value)) {
					return ProfileStatus.Ok;
				}
				else {
					return ProfileStatus.Violated;
				}
			}
			else {
				return ProfileStatus.Violated;
			}
		}
		else if (IP_IP_RANGE.equals(propertyProfile.getCompoundOption())) {
			// The compound value holds the two range ends as "first|second"; they go in that order
			// to IPAddressRange.createIPAddressRange, and the target is parsed into an address
			// before the containment test.
			String[] valueStringPart = value.split("\\|");
			try {
				if (valueStringPart.length == 2) {
					IPAddressRange addressRange = IPAddressRange.createIPAddressRange(valueStringPart[0], valueStringPart[1]);
					if (addressRange.contains(IPAddressRange.IPAddress.createIPAddress((String)targetPropertyValue))) {
						return ProfileStatus.Ok;
					} 
					else {
						return ProfileStatus.Violated;
					}
				} 
				else {
					throw new ProfileException(null);	
				}
			}
			catch(InvalidIPAddressException e) {
				throw new ProfileException(e, null);
			} 
		}
		else if (NUM_EQ.equals(propertyProfile.getCompoundOption())) {
			try {
				// Long.parseLong accepts the full 64-bit range; as with INT_EQ there is no type
				// check, so an Integer target never equals the parsed Long and gives Violated.
				Long valueLong = Long.parseLong(value);
				if (valueLong.equals(targetPropertyValue)) { 
					return ProfileStatus.Ok;
				}
				else {
					return ProfileStatus.Violated;
				}
			}
			catch(NumberFormatException e) {
				throw new ProfileException(e, null);
			}
		}
		else if (NUM_NE.equals(propertyProfile.getCompoundOption())) {
			try {
				Long valueLong = Long.parseLong(value);
				// Every NUM branch except NUM_EQ requires a Long target and throws for an Integer,
				// even one with the same numeric value.
				if (targetPropertyValue instanceof Long) {
					if (valueLong.equals(targetPropertyValue) == false) {
						return ProfileStatus.Ok;
					}	
					else {
						return ProfileStatus.Violated;
					}
				}
				else {
					throw new ProfileException("Unexpected compound Value class", null);
				}
			}
			catch(NumberFormatException e) {
				throw new ProfileException(e, null);
			}
		}
		else if (NUM_GT.equals(propertyProfile.getCompoundOption())) {
			try {
				Long valueLong = Long.parseLong(value);
				if (targetPropertyValue instanceof Long) {
					// Unboxed comparison: profile "100" with target 100L gives Violated here but
					// Ok under NUM_GTE.
					if ((Long)targetPropertyValue > valueLong) { 
						return ProfileStatus.Ok;
					}
					else {
						return ProfileStatus.Violated;
					}
				}
				else {
					throw new ProfileException("Unexpected compound Value class", null);
				}
			}
			catch(NumberFormatException e) {
				throw new ProfileException(e, null);
			}
		}
		else if (NUM_GTE.equals(propertyProfile.getCompoundOption())) {
			try {
				Long valueLong = Long.parseLong(value);
				if (targetPropertyValue instanceof Long) {
					if ((Long)targetPropertyValue >= valueLong) { 
						return ProfileStatus.Ok;
					}	
					else {
						return ProfileStatus.Violated;
					}
				}
				else {
					throw new ProfileException("Unexpected compound Value class", null);
				}
			}
			catch(NumberFormatException e) {
				throw new ProfileException(e, null);
			}
		}
		else if (NUM_LT.equals(propertyProfile.getCompoundOption())) {
			try {
				Long valueLong = Long.parseLong(value);
				if (targetPropertyValue instanceof Long) {
					if ((Long)targetPropertyValue < valueLong) { 
						return ProfileStatus.Ok;
					}
					else {
						return ProfileStatus.Violated;
					}
				}
				else {
					throw new ProfileException("Unexpected compound Value class", null);
				}
			}
			catch(NumberFormatException e) {
				throw new ProfileException(e, null);
			}
		}
		else if (NUM_LTE.equals(propertyProfile.getCompoundOption())) {
			try {
				Long valueLong = Long.parseLong(value);
				if (targetPropertyValue instanceof Long) {
					if ((Long)targetPropertyValue <= valueLong) { 
						return ProfileStatus.Ok;
					}
					else {
						return ProfileStatus.Violated;
					}
				}
				else {
					throw new ProfileException("Unexpected compound Value class", null);
				}
			}
			catch(NumberFormatException e) {
				throw new ProfileException(e, null);
			}
		}
		else if (STR_EQ.equals(propertyProfile.getCompoundOption())) {
			//For string type, targetPropertyValue is compared to propertyProfile.Value
			if (targetPropertyValue instanceof String) {
				// Case-insensitive whole-string equality, so "Active" matches "ACTIVE".
				if (StringUtils.equalsIgnoreCase(value, (String)targetPropertyValue)) { 
					return ProfileStatus.Ok;
				} 
				else {
					return ProfileStatus.Violated;
				}
			}
			else {
				return ProfileStatus.Violated;
			}
		}
		else if (STR_NE.equals(propertyProfile.getCompoundOption())) {
			//For string type, targetPropertyValue is compared to propertyProfile.Value
			if (targetPropertyValue instanceof String) {
				if (StringUtils.equalsIgnoreCase(value, (String)targetPropertyValue)) { 	
					return ProfileStatus.Violated;
				} 
				else {
					return ProfileStatus.Ok;
				}
			}
			else {
				// Unlike IP_NE, a non-String target counts as not equal, so STR_EQ and STR_NE give
				// opposite results for every target.
				return ProfileStatus.Ok;
			}
		}
		else if (STR_LIKE.equals(propertyProfile.getCompoundOption())) {
			//For string type, targetPropertyValue is compared to propertyProfile.Value
			if (value != null && targetPropertyValue instanceof String) {
				// Ok when the target contains the profile value anywhere, ignoring case, the same
				// substring rule as IP_LIKE.
				if (StringUtils.containsIgnoreCase((String)targetPropertyValue, value)) { 
					return ProfileStatus.Ok;
				}
				else {
					return ProfileStatus.Violated;
				}
			}
			else {
				return ProfileStatus.Violated;
			}
		}
		else {
			// Reached for any option not listed above, including null or a code in another letter
			// case such as "int_eq".
			throw new ProfileException("Unknown compound option value", null);
		}
	}
}
