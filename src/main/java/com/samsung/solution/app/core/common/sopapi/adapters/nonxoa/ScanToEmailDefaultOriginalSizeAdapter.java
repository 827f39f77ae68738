/*
 * Translates the scan-to-email default original size between the XOA ScanDefault.OriginalSize enum
 * and the SOP enum of the same simple name, which is therefore written with its full package on
 * every line. The static block pairs 28 constants, turning XOA camel-case names into SOP
 * upper-case names with underscores, such as A4Lef to A4_LEF. The class adds no behaviour of its
 * own. Its constructors only choose between the shared table and one the caller provides, then
 * hand it, with the property and attribute name, to the scan-to-email base.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import net.xoaframework.devicemanagement.properties.types.ScanDefault;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToEmailDefaultOriginalSizeAdapter 
extends ScanToEmailAbstractAdapter<ScanDefault.OriginalSize, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize>
{
/**
 * Built once when the class is initialised, before any constructor runs, and shared by every
 * instance made with the two-argument constructor. TreeBidiMap needs comparable keys and values,
 * which enum constants are, and keeps both sides unique, so a second put reusing a value would
 * silently drop the earlier pair.
 */
private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();
	
	static {
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.A3, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A3);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.A4, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A4);
		// The Lef and Sef variants are separate constants on both sides, each with its own pair,
		// apart from plain A4.
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.A4Lef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A4_LEF);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.A4Sef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A4_SEF);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.A5, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A5);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.A5Lef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A5_LEF);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.A5Sef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A5_SEF);
		// Auto is paired like any paper size, so it translates in both directions.
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.Auto, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.AUTO);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.B4, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.B4);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.B5Jis, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.B5_JIS);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.B5JisLef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.B5_JIS_LEF);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.B5JisSef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.B5_JIS_SEF);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.Exectutive, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.EXECUTIVE);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.ExecutiveLef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.EXECUTIVE_LEF);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.ExecutiveSef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.EXECUTIVE_SEF);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.Folio, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.FOLIO);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.FolioSef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.FOLIO_SEF);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.Ledger, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LEDGER);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.Legal, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LEGAL);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.LegalSef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LEGAL_SEF);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.Letter, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LETTER);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.LetterLef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LETTER_LEF);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.LetterSef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LETTER_SEF);
		// MixedSize and NotSupported are paired like the paper sizes, so these states also
		// translate in both directions.
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.MixedSize, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.MIXED_SIZE);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.NotSupported, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.NOT_SUPPORTED);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.Statement, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.STATEMENT);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.StatementLef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.STATEMENT_LEF);
		XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.StatementSef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.STATEMENT_SEF);
	}
	
	public ScanToEmailDefaultOriginalSizeAdapter (IProperty< ScanDefault.OriginalSize > property, String sopapiAttributeName){
		super(property,
			  sopapiAttributeName,
		      XOA_TO_SOP_MAPPING);
	}

	/**
	 * Uses a caller-supplied table in place of XOA_TO_SOP_MAPPING; the shared static table is left
	 * unchanged.
	 */
	public ScanToEmailDefaultOriginalSizeAdapter (IProperty< ScanDefault.OriginalSize > property, String sopapiAttributeName,BidiMap xoa2sopMapping){
		super(property,
			  sopapiAttributeName,
		      xoa2sopMapping);
	}
}
