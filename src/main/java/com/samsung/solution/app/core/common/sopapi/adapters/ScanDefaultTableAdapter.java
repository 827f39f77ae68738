/*
 * Converts scan-default table rows in both directions between the device-management ScanDefault
 * type and the sopapi ScanDefault attribute type, for a table adapter bound to a List<ScanDefault>
 * host property and a sopapi attribute name. The read method checks that an Object is a sopapi
 * ScanDefault, maps its index and nine enum settings field by field, and builds the
 * device-management object through its positional constructor. The write method requires a
 * device-management ScanDefault and fills a new sopapi object through setters. Both return null
 * for null input and throw IncorrectReturnedValueException for any other type. In both, a null
 * field, or a constant with no matching case, stays null. The class keeps no fields of its own.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.ScanDefault;
import net.xoaframework.ext.types.IProperty;

/**
 * The two type arguments fix the pair of row types this adapter translates: the first is the
 * element type of the host property's list, the second is the sopapi attribute class. Both types
 * are named ScanDefault, so the sopapi one is always written fully qualified. The unqualified name
 * means the imported net.xoaframework type.
 */
public class ScanDefaultTableAdapter extends TableSopapiAdapter<ScanDefault, com.samsung.dpd.sopapi.attributes.ScanDefault> {

	/**
	 * Hands the host property and the sopapi attribute name to the superclass unchanged.
	 * getSopapiAttributeName, used below in error messages, comes from there.
	 */
	public ScanDefaultTableAdapter(
			IProperty<List<ScanDefault>> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	/**
	 * Builds a device-management ScanDefault from one sopapi row. Each enum setting is translated
	 * by its own switch. The results are passed together into one constructor call at the end, so
	 * no partially filled object is ever returned. For example, a row with resolution
	 * THREE_HUNDRED_DPI and file format PDF yields Dpix300 and Pdf. A row whose fields are all
	 * null yields an object with only its index set.
	 */
	@Override
	protected ScanDefault getUntithruPropertyTableItem(Object tableItem) throws IncorrectReturnedValueException {
		// A null row is passed through as null rather than rejected, so callers must be ready for
		// a null element.
		if (tableItem == null) {
			return null;
		} else if (tableItem instanceof com.samsung.dpd.sopapi.attributes.ScanDefault) {
		    // The cast is guarded by the instanceof test above; anything else falls through to the
		    // exception at the end.
		    com.samsung.dpd.sopapi.attributes.ScanDefault scanDefaultTableItem= (com.samsung.dpd.sopapi.attributes.ScanDefault) tableItem;
		    
		    // The index is copied as a boxed Integer without checks, so a null index reaches the
		    // constructor as null.
		    Integer index = scanDefaultTableItem.getIndex();
		    
		    ScanDefault.OriginalTypeEnum originalTypeEnum = null;
		    // Same pattern for every setting below: read the sopapi value, and only switch when it
		    // is non-null. Switching on a null enum would throw a NullPointerException, so the
		    // null check is required. The local keeps its null starting value when the source is
		    // null.
		    com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType originalType = scanDefaultTableItem.getDefaultOriginalType();
		    if (originalType != null) {
		        switch (originalType) {
                case COLOR: originalTypeEnum = ScanDefault.OriginalTypeEnum.Color; break;
                case GRAY: originalTypeEnum = ScanDefault.OriginalTypeEnum.Gray; break;
                case LINE_ART: originalTypeEnum = ScanDefault.OriginalTypeEnum.LineArt; break;
                case PHOTO: originalTypeEnum = ScanDefault.OriginalTypeEnum.Photo; break;
                case TEXT: originalTypeEnum = ScanDefault.OriginalTypeEnum.Text; break;
                case TEXT_AND_PHOTO: originalTypeEnum = ScanDefault.OriginalTypeEnum.TextAndPhoto; break;
                // Any OriginalType constant without a case here maps to null instead of failing,
                // so a new sopapi constant silently becomes an unset field.
                default: originalTypeEnum= null;
                }
		    }

		    
		    ScanDefault.ResolutionEnum resolutionEnum = null;
		    // Maps by number of dots per inch, for example FOUR_HUNDRED_DPI becomes Dpix400. The
		    // cases are not in numeric order, but switch case order has no effect.
		    com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution resolution = scanDefaultTableItem.getDefaultResolution();
		    if (resolution != null) {
		        switch (resolution) {
                case FOUR_HUNDRED_DPI: resolutionEnum = ScanDefault.ResolutionEnum.Dpix400; break;
                case ONE_HUNDRED_DPI: resolutionEnum = ScanDefault.ResolutionEnum.Dpix100; break;
                case SIX_HUNDRED_DPI: resolutionEnum = ScanDefault.ResolutionEnum.Dpix600; break;
                case THREE_HUNDRED_DPI: resolutionEnum = ScanDefault.ResolutionEnum.Dpix300; break;
                case TWELVE_HUNDRED_DPI: resolutionEnum = ScanDefault.ResolutionEnum.Dpix1200; break;
                // The sopapi constant is spelled TWO_HUNDREDS_DPI; it is matched as it stands and
                // maps to Dpix200.
                case TWO_HUNDREDS_DPI: resolutionEnum = ScanDefault.ResolutionEnum.Dpix200; break;
                default: resolutionEnum = null;
                }
		    }
		    
		    ScanDefault.FileFormatEnum fileFormatEnum = null;
		    // The sopapi getter is named getDefultFileFormat, and the matching setter below is
		    // setDefultFileFormat; they must be called by those exact names.
		    com.samsung.dpd.sopapi.attributes.ScanDefault.FileFormat fileFormat = scanDefaultTableItem.getDefultFileFormat();
		    if (fileFormat != null) {
		        switch (fileFormat) {
                case JPEG: fileFormatEnum = ScanDefault.FileFormatEnum.Jpeg; break;
                case MULTI_PAGE_TIFF: fileFormatEnum = ScanDefault.FileFormatEnum.MultiPageTiff; break;
                case PDF: fileFormatEnum = ScanDefault.FileFormatEnum.Pdf; break;
                case SINGLE_PAGE_TIFF: fileFormatEnum = ScanDefault.FileFormatEnum.SinglePageTiff; break;
                // Only four formats are mapped; any other FileFormat constant leaves the field
                // null.
                default: fileFormatEnum = null;
                
                }
		    }
		    
		    ScanDefault.ColorModeEnum colorModeEnum = null;
		    // Only the three modes COLOR, GRAY and MONO are mapped. Anything else yields null
		    // through the default branch.
		    com.samsung.dpd.sopapi.attributes.ScanDefault.ColorMode colorMode = scanDefaultTableItem.getDefaultColorMode();
		    if (colorMode != null) {
		        switch (colorMode) {
                case COLOR: colorModeEnum = ScanDefault.ColorModeEnum.Color; break;
                case GRAY: colorModeEnum = ScanDefault.ColorModeEnum.Gray; break;
                case MONO: colorModeEnum = ScanDefault.ColorModeEnum.Mono; break;
                default: colorModeEnum = null;
                }
		    }
		    
		    //Others
		    ScanDefault.EraseBackground eraseBackground = null;
		    // From here on, the device-management types are nested enums named without the Enum
		    // suffix, such as ScanDefault.EraseBackground, unlike the four settings above.
		    com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground eraseBackgroundTemp = scanDefaultTableItem.getDefaultEraseBackground();
		    if (eraseBackgroundTemp != null) {
		    	 switch (eraseBackgroundTemp) {
		    	            case AUTO: eraseBackground = ScanDefault.EraseBackground.Auto; break;
		    	            case DISABLE: eraseBackground = ScanDefault.EraseBackground.Disable; break;
		    	            case LEVEL_1: eraseBackground = ScanDefault.EraseBackground.Level1; break;
		    	            case LEVEL_2: eraseBackground = ScanDefault.EraseBackground.Level2; break;
		    	            case LEVEL_3: eraseBackground = ScanDefault.EraseBackground.Level3; break;
		    	      // NOT_SUPPORTED is carried across as its own value, distinct from a null,
		    	      // unset setting.
		    	      case NOT_SUPPORTED: eraseBackground = ScanDefault.EraseBackground.NotSupported; break;
		    	            // The empty default branch leaves eraseBackground at null, the same
		    	            // result the other switches reach with an explicit assignment or
		    	            // break.
		    	            default: 
		    	 }
		    }
		    
		    ScanDefault.EnableEdgeErase defaultEnableEdgeErase = null;
		    // All eight edge-erase values, AUTO, DISABLE, two ENHANCE levels and four ERASE
		    // levels, are mapped one to one by suffix. For example, ERASE_3 becomes Erase3.
		    com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase defaultEnableEdgeEraseTemp = scanDefaultTableItem.getDefaultEnableEdgeErase();
		    if (defaultEnableEdgeEraseTemp != null) {
		        switch (defaultEnableEdgeEraseTemp) {
                    case AUTO: defaultEnableEdgeErase = ScanDefault.EnableEdgeErase.Auto; break;
                    case DISABLE: defaultEnableEdgeErase = ScanDefault.EnableEdgeErase.Disable; break;
                    case ENHANCE_1: defaultEnableEdgeErase = ScanDefault.EnableEdgeErase.Enhance1; break;
                    case ENHANCE_2: defaultEnableEdgeErase = ScanDefault.EnableEdgeErase.Enhance2; break;
                    case ERASE_1: defaultEnableEdgeErase = ScanDefault.EnableEdgeErase.Erase1; break;
                    case ERASE_2: defaultEnableEdgeErase = ScanDefault.EnableEdgeErase.Erase2; break;
                    case ERASE_3: defaultEnableEdgeErase = ScanDefault.EnableEdgeErase.Erase3; break;
                    case ERASE_4: defaultEnableEdgeErase = ScanDefault.EnableEdgeErase.Erase4; break;
                    default: break;
		        }
		    }
		    
		    ScanDefault.OriginalSize defaultOriginalSize = null;
		    // Paper sizes map by name, with underscores removed and the LEF or SEF suffix kept.
		    // For example, B5_JIS_SEF becomes B5JisSef and A4_LEF becomes A4Lef. AUTO, MIXED_SIZE
		    // and NOT_SUPPORTED are ordinary entries of the same switch.
		    com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize defaultOriginalSizeTemp = scanDefaultTableItem.getDefaultOriginalSize();
		    if (defaultOriginalSizeTemp != null) {
		        switch (defaultOriginalSizeTemp) {
		        case A3: defaultOriginalSize = ScanDefault.OriginalSize.A3; break;
		        case A4: defaultOriginalSize = ScanDefault.OriginalSize.A4; break;
		        case A4_LEF: defaultOriginalSize = ScanDefault.OriginalSize.A4Lef; break;
		        case A4_SEF: defaultOriginalSize = ScanDefault.OriginalSize.A4Sef; break;
		        case A5: defaultOriginalSize = ScanDefault.OriginalSize.A5; break;
		        case A5_LEF: defaultOriginalSize = ScanDefault.OriginalSize.A5Lef; break;
		        case A5_SEF: defaultOriginalSize = ScanDefault.OriginalSize.A5Sef; break;
		        case AUTO: defaultOriginalSize = ScanDefault.OriginalSize.Auto; break;
		        case B4: defaultOriginalSize = ScanDefault.OriginalSize.B4; break;
		        case B5_JIS: defaultOriginalSize = ScanDefault.OriginalSize.B5Jis; break;
		        case B5_JIS_LEF: defaultOriginalSize = ScanDefault.OriginalSize.B5JisLef; break;
		        case B5_JIS_SEF: defaultOriginalSize = ScanDefault.OriginalSize.B5JisSef; break;
		        // The device-management constant is spelled Exectutive, while its LEF and SEF
		        // variants use Executive; each is referenced exactly as declared.
		        case EXECUTIVE: defaultOriginalSize = ScanDefault.OriginalSize.Exectutive; break;
		        case EXECUTIVE_LEF: defaultOriginalSize = ScanDefault.OriginalSize.ExecutiveLef; break;
		        case EXECUTIVE_SEF: defaultOriginalSize = ScanDefault.OriginalSize.ExecutiveSef; break;
		        case FOLIO: defaultOriginalSize = ScanDefault.OriginalSize.Folio; break;
		        case FOLIO_SEF: defaultOriginalSize = ScanDefault.OriginalSize.FolioSef; break;
		        case LEDGER: defaultOriginalSize = ScanDefault.OriginalSize.Ledger; break;
		        case LEGAL: defaultOriginalSize = ScanDefault.OriginalSize.Legal; break;
		        case LEGAL_SEF: defaultOriginalSize = ScanDefault.OriginalSize.LegalSef; break;
		        case LETTER: defaultOriginalSize = ScanDefault.OriginalSize.Letter; break;
		        case LETTER_LEF: defaultOriginalSize = ScanDefault.OriginalSize.LetterLef; break;
		        case LETTER_SEF: defaultOriginalSize = ScanDefault.OriginalSize.LetterSef; break;
		        case MIXED_SIZE: defaultOriginalSize = ScanDefault.OriginalSize.MixedSize; break;
		        case NOT_SUPPORTED: defaultOriginalSize = ScanDefault.OriginalSize.NotSupported; break;
		        case STATEMENT: defaultOriginalSize = ScanDefault.OriginalSize.Statement; break;
		        case STATEMENT_LEF: defaultOriginalSize = ScanDefault.OriginalSize.StatementLef; break;
		        case STATEMENT_SEF: defaultOriginalSize = ScanDefault.OriginalSize.StatementSef; break;
		        default: break;
		        }
		    }
		    
		    ScanDefault.Darkness defaultDarkness = null;
		    // Darkness has five steps on each side of NORMAL, for example DARK_PLUS_2 becomes
		    // DarkPlus2, plus NOT_SUPPORTED. That makes twelve mapped values in all.
		    com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness defaultDarknessTemp = scanDefaultTableItem.getDefaultDarkness();
		    if (defaultDarknessTemp != null) {
		        switch (defaultDarknessTemp) {
                case DARK_PLUS_1: defaultDarkness = ScanDefault.Darkness.DarkPlus1; break;
                case DARK_PLUS_2: defaultDarkness = ScanDefault.Darkness.DarkPlus2; break;
                case DARK_PLUS_3: defaultDarkness = ScanDefault.Darkness.DarkPlus3; break;
                case DARK_PLUS_4: defaultDarkness = ScanDefault.Darkness.DarkPlus4; break;
                case DARK_PLUS_5: defaultDarkness = ScanDefault.Darkness.DarkPlus5; break;
                case LIGHT_PLUS_1: defaultDarkness = ScanDefault.Darkness.LightPlus1; break;
                case LIGHT_PLUS_2: defaultDarkness = ScanDefault.Darkness.LightPlus2; break;
                case LIGHT_PLUS_3: defaultDarkness = ScanDefault.Darkness.LightPlus3; break;
                case LIGHT_PLUS_4: defaultDarkness = ScanDefault.Darkness.LightPlus4; break;
                case LIGHT_PLUS_5: defaultDarkness = ScanDefault.Darkness.LightPlus5; break;
                case NORMAL: defaultDarkness = ScanDefault.Darkness.Normal; break;
                case NOT_SUPPORTED: defaultDarkness = ScanDefault.Darkness.NotSupported; break;
                default: break;
                
		        }
		    }
		    
		    ScanDefault.Quality defaultQuality = null;
		    // Quality maps BEST, DRAFT, NORMAL and NOT_SUPPORTED; any other constant stays null.
		    com.samsung.dpd.sopapi.attributes.ScanDefault.Quality defaultQualityTemp = scanDefaultTableItem.getDefaultQuality();
		    if (defaultQualityTemp != null) {
		        switch (defaultQualityTemp) {
                case BEST: defaultQuality = ScanDefault.Quality.Best; break;
                case DRAFT: defaultQuality = ScanDefault.Quality.Draft; break;
                case NORMAL: defaultQuality = ScanDefault.Quality.Normal; break;
                case NOT_SUPPORTED: defaultQuality = ScanDefault.Quality.NotSupported; break;
                default: break;
		        }
		    }
		    
		    
			// The constructor is positional, and its argument order differs from the order the
			// values were computed in. Quality comes before darkness, which comes before original
			// size, then erase background and edge erase. Reordering these arguments would compile
			// only where types clash, so keep this order in line with the constructor.
			return new ScanDefault(index, originalTypeEnum,resolutionEnum, fileFormatEnum, colorModeEnum,defaultQuality,defaultDarkness, defaultOriginalSize,eraseBackground,defaultEnableEdgeErase);
		}  else {
			// Reached only for a non-null row of any other class. The message carries the
			// adapter's sopapi attribute name so the failing attribute can be identified.
			throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
		}
	}
	
			
	/**
	 * Reverse of the method above: builds a sopapi ScanDefault from one device-management row. It
	 * starts from a no-argument object and sets each field, so any field not set keeps whatever
	 * the sopapi class gives it by default. For a row holding Dpix300 and Pdf, the result holds
	 * THREE_HUNDRED_DPI and PDF. The same values come back out of the read method.
	 */
	@Override
	protected com.samsung.dpd.sopapi.attributes.ScanDefault getSopApiPropertyTableItem(
			Object tableItem) throws DeviceManagementException {
	    // Null rows pass through as null, matching the read direction.
	    if (tableItem == null) {
            return null;
        } else if (tableItem instanceof ScanDefault) {
            ScanDefault scanDefaultTableItem = (ScanDefault) tableItem;
            // The target object is created before any mapping, but it is only returned once every
            // setter below has run.
            com.samsung.dpd.sopapi.attributes.ScanDefault scanDefault = new com.samsung.dpd.sopapi.attributes.ScanDefault();
            
            // The index is copied as is and set later with the first group of setters.
            Integer index = scanDefaultTableItem.getIndex();
            com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType originalType = null;
            // Each device-management setting is read and switched only when non-null. A null
            // leaves the sopapi-side local at null, and that null is then passed to the setter.
            ScanDefault.OriginalTypeEnum originalTypeEnum = scanDefaultTableItem.getDefaultOriginalType();
            if (originalTypeEnum != null) {
                switch (originalTypeEnum) {
                case Color: originalType = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.COLOR; break;
                case Gray: originalType = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.GRAY; break;
                case LineArt: originalType = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.LINE_ART; break;
                case Photo: originalType = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.PHOTO; break;
                case Text: originalType = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.TEXT; break;
                case TextAndPhoto: originalType = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.TEXT_AND_PHOTO; break;
                default: originalType = null;
                }
            }
            
            com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution defaultResolution = null;
            // The inverse of the read mapping; for example, Dpix200 becomes TWO_HUNDREDS_DPI.
            ScanDefault.ResolutionEnum defaultResolutionEnum = scanDefaultTableItem.getDefaultResolution();
            if (defaultResolutionEnum != null) {
                switch (defaultResolutionEnum) {
                case Dpix400: defaultResolution = com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.FOUR_HUNDRED_DPI; break;
                case Dpix100: defaultResolution = com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.ONE_HUNDRED_DPI; break;
                case Dpix600: defaultResolution = com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.SIX_HUNDRED_DPI; break;
                case Dpix300: defaultResolution = com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.THREE_HUNDRED_DPI; break;
                case Dpix1200: defaultResolution = com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.TWELVE_HUNDRED_DPI; break;
                case Dpix200: defaultResolution = com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.TWO_HUNDREDS_DPI; break;
                default: defaultResolution = null;
                
                }
            }
            
            com.samsung.dpd.sopapi.attributes.ScanDefault.FileFormat defaultFileFormat = null;
            // Four formats map back one to one. Any other FileFormatEnum constant yields null.
            ScanDefault.FileFormatEnum defaultFileFormatEnum = scanDefaultTableItem.getDefaultFileFormat();
            if (defaultFileFormatEnum != null) {
                switch (defaultFileFormatEnum) {
                case Jpeg: defaultFileFormat = com.samsung.dpd.sopapi.attributes.ScanDefault.FileFormat.JPEG; break;
                case MultiPageTiff: defaultFileFormat = com.samsung.dpd.sopapi.attributes.ScanDefault.FileFormat.MULTI_PAGE_TIFF; break;
                case Pdf: defaultFileFormat = com.samsung.dpd.sopapi.attributes.ScanDefault.FileFormat.PDF; break;
                case SinglePageTiff: defaultFileFormat = com.samsung.dpd.sopapi.attributes.ScanDefault.FileFormat.SINGLE_PAGE_TIFF; break;
                default: defaultFileFormat = null;
                
                }
            }
            
            com.samsung.dpd.sopapi.attributes.ScanDefault.ColorMode defaultColorMode = null;
            // COLOR, GRAY and MONO map back one to one; the default branch yields null.
            ScanDefault.ColorModeEnum defaultColorModeEnum = scanDefaultTableItem.getDefaultColorMode();
            if (defaultColorModeEnum != null) {
                switch (defaultColorModeEnum) {
                case Color: defaultColorMode = com.samsung.dpd.sopapi.attributes.ScanDefault.ColorMode.COLOR; break;
                case Gray: defaultColorMode = com.samsung.dpd.sopapi.attributes.ScanDefault.ColorMode.GRAY;break;
                case Mono: defaultColorMode = com.samsung.dpd.sopapi.attributes.ScanDefault.ColorMode.MONO; break;
                default: defaultColorMode = null;
                
                
                }
            }
            // The first four settings and the index are set together after all four mappings are
            // done. Every later setting is set straight after its own switch.
            scanDefault.setDefaultColorMode(defaultColorMode);
            scanDefault.setDefaultOriginalType(originalType);
            scanDefault.setDefaultResolution(defaultResolution);
            // Uses the sopapi setter name setDefultFileFormat as declared.
            scanDefault.setDefultFileFormat(defaultFileFormat);
            scanDefault.setIndex(index);
            
            //Others
            com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground defaultEraseBackground = null;
            // This direction maps only Auto, Disable and Level1 to Level3. A NotSupported value
            // read from the device therefore reaches the default branch and is written back as
            // null, not as NOT_SUPPORTED.
            ScanDefault.EraseBackground defaultEraseBackgroundEnum = scanDefaultTableItem.getDefaultEraseBackground();
            if (defaultEraseBackgroundEnum != null) {
                switch (defaultEraseBackgroundEnum) {
                case Auto: defaultEraseBackground = com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground.AUTO; break;
                case Disable: defaultEraseBackground = com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground.DISABLE; break;
                case Level1: defaultEraseBackground = com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground.LEVEL_1; break;
                case Level2: defaultEraseBackground = com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground.LEVEL_2; break;
                case Level3: defaultEraseBackground = com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground.LEVEL_3; break;
                // Unmatched values, NotSupported included, leave defaultEraseBackground at null.
                default: break;
                }
            }
            // The setter is called even when the value is null, so the sopapi field is explicitly
            // set to null in that case.
            scanDefault.setDefaultEraseBackground(defaultEraseBackground);
                        
            com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase defaultEnableEdgeErase = null;
            // All eight edge-erase values map back by suffix, for example Enhance2 becomes
            // ENHANCE_2. This direction is the exact inverse of the read mapping.
            ScanDefault.EnableEdgeErase defaultEnableEdgeEraseEnum = scanDefaultTableItem.getDefaultEnableEdgeErase();
           
            if (defaultEnableEdgeEraseEnum != null) {
                switch (defaultEnableEdgeEraseEnum) {
                case Auto: defaultEnableEdgeErase = com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase.AUTO; break;
                case Disable: defaultEnableEdgeErase = com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase.DISABLE; break;
                case Enhance1: defaultEnableEdgeErase = com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase.ENHANCE_1; break;
                case Enhance2: defaultEnableEdgeErase = com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase.ENHANCE_2; break;
                case Erase1: defaultEnableEdgeErase = com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase.ERASE_1; break;
                case Erase2: defaultEnableEdgeErase = com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase.ERASE_2; break;   
                case Erase3: defaultEnableEdgeErase = com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase.ERASE_3; break;   
                case Erase4: defaultEnableEdgeErase = com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase.ERASE_4; break;
                default: break;
                }
            }
            // Set unconditionally, null included, like every setter in this method.
            scanDefault.setDefaultEnableEdgeErase(defaultEnableEdgeErase);
            com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize defaultOriginalSize = null;
            // The inverse of the paper-size mapping, for example LetterSef becomes LETTER_SEF.
            // NotSupported is mapped here, unlike the erase-background switch above.
            ScanDefault.OriginalSize defaultOriginalSizeEnum = scanDefaultTableItem.getDefaultOriginalSize();
            if (defaultOriginalSizeEnum != null) {
                switch (defaultOriginalSizeEnum) {
                case A3: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A3; break;
                case A4: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A4; break;
                case A4Lef: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A4_LEF; break;
                case A4Sef: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A4_SEF; break;
                case A5: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A5; break;
                case A5Lef: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A5_LEF; break;
                case A5Sef: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A5_SEF; break;
                case Auto: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.AUTO; break;
                case B4: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.B4; break;
                case B5Jis: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.B5_JIS; break;
                case B5JisLef: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.B5_JIS_LEF; break;
                case B5JisSef: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.B5_JIS_SEF; break;
                // Exectutive is the device-management spelling and maps to EXECUTIVE.
                case Exectutive: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.EXECUTIVE; break;
                case ExecutiveLef: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.EXECUTIVE_LEF; break;
                case ExecutiveSef: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.EXECUTIVE_SEF; break;
                case Folio: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.FOLIO; break;
                case FolioSef: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.FOLIO_SEF; break;
                case Ledger: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LEDGER; break;
                case Legal: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LEGAL; break;
                case LegalSef: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LEGAL_SEF; break;
                case Letter: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LETTER; break;
                case LetterLef: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LETTER_LEF; break;
                case LetterSef: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LETTER_SEF; break;
                case MixedSize: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.MIXED_SIZE; break;
                case NotSupported: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.NOT_SUPPORTED; break;
                case Statement: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.STATEMENT; break;
                case StatementLef: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.STATEMENT_LEF; break;
                case StatementSef: defaultOriginalSize = com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.STATEMENT_SEF; break;
                default: break;
                
                }
            }
            scanDefault.setDefaultOriginalSize(defaultOriginalSize);
            com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness defaultDarkness = null;
            // All twelve darkness values map back one to one, for example LightPlus4 becomes
            // LIGHT_PLUS_4.
            ScanDefault.Darkness defaultDarknessEnum = scanDefaultTableItem.getDefaultDarkness();
            if (defaultDarknessEnum != null) {
                switch (defaultDarknessEnum) {
                case DarkPlus1: defaultDarkness = com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness.DARK_PLUS_1; break;
                case DarkPlus2: defaultDarkness = com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness.DARK_PLUS_2; break;
                case DarkPlus3: defaultDarkness = com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness.DARK_PLUS_3; break;
                case DarkPlus4: defaultDarkness = com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness.DARK_PLUS_4; break;
                case DarkPlus5: defaultDarkness = com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness.DARK_PLUS_5; break;
                case LightPlus1: defaultDarkness = com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness.LIGHT_PLUS_1; break;
                // LightPlus5 sits before LightPlus2 in this list, but switch case order has no
                // effect on the result.
                case LightPlus5: defaultDarkness = com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness.LIGHT_PLUS_5; break;
                case LightPlus2: defaultDarkness = com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness.LIGHT_PLUS_2; break;
                case LightPlus3: defaultDarkness = com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness.LIGHT_PLUS_3; break;
                case LightPlus4: defaultDarkness = com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness.LIGHT_PLUS_4; break;
                case Normal: defaultDarkness = com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness.NORMAL; break;
                case NotSupported: defaultDarkness = com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness.NOT_SUPPORTED; break;
                default: break;
                
                
                }
                
            }
            scanDefault.setDefaultDarkness(defaultDarkness);
            com.samsung.dpd.sopapi.attributes.ScanDefault.Quality defaultQuality = null;
            // Quality maps back all four values, NotSupported included.
            ScanDefault.Quality defaultQualityEnum = scanDefaultTableItem.getDefaultQuality();
            if (defaultQualityEnum != null) {
                switch (defaultQualityEnum) {
                case Best: defaultQuality = com.samsung.dpd.sopapi.attributes.ScanDefault.Quality.BEST; break;
                case Draft: defaultQuality = com.samsung.dpd.sopapi.attributes.ScanDefault.Quality.DRAFT; break;
                case Normal: defaultQuality = com.samsung.dpd.sopapi.attributes.ScanDefault.Quality.NORMAL; break;
                case NotSupported: defaultQuality = com.samsung.dpd.sopapi.attributes.ScanDefault.Quality.NOT_SUPPORTED; break;
                default: break;
                }
            }
            scanDefault.setDefaultQuality(defaultQuality);
            // Returns the filled object, with a null in any field whose source was null or had no
            // matching case.
            return scanDefault;
            
        } else {
            // A non-null row of any other class is rejected with the same message as the read
            // direction. The message names the sopapi attribute.
            throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
        }
    }
	

}
