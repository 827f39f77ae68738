/*
 * Describes one eco-management row: the job Type it applies to, plus duplex, binding, color mode,
 * tonerSave, Nup, skipBlankPage, darkness and toner-save level values. Each field is nullable and
 * set through a plain accessor, so an unset value reads as null. The static ECO_MANAGEMENT_TABLE
 * property key is typed to this class.
 */
package com.samsung.dpd.sopapi.attributes;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Defines no equals or hashCode, so two entries holding identical settings still compare unequal
 * and hash by identity.
 */
public class EcoManagementEntry
{
    /**
     * One static final key named "EcoManagementTable" and typed to EcoManagementEntry; the same
     * instance serves every use.
     */
    public static final IProperty<EcoManagementEntry> ECO_MANAGEMENT_TABLE =
            new PropertyImpl<>("EcoManagementTable");

    public enum Type
    {
        pcDriverPrintSettings,
        copySettings,
        documentBoxPrintSettings;
    }

    /**
     * Duplex values for duplexFromFile, given as edge choices with reverse variants; separate from
     * DuplexForImage, which gives side conversions.
     */
    public enum DuplexFromFile
    {

        disable,
        notSupported,
        longEdge,
        shortEdge,
        longEdgeReverse,
        shortEdgeReverse;
    }

    public enum DuplexForImage
    {

        disable,
        notSupported,
        oneToTwoSided,
        twoToTwoSided;
    }


    /**
     * Shared by originalBinding and outputBinding, so both sides draw on the same book or calendar
     * choices.
     */
    public enum Binding
    {

        notSupported,
        book,
        calendar;
    }

    public enum ColorMode
    {

        notSupported,
        color,
        mono;
    }


    public enum Nup
    {

        disable,
        notSupported,
        twoNup,
        fourNup,
        sixNup,
        eightNup,
        nineNup,
        sixteenNup,
        eighteenNup,
        thirtyTwoNup;
    }


    /**
     * Symmetric scale: ordinal() runs from 0 for NotSupported through 6 for zero to 11 for
     * plusFive, so constants after NotSupported sort by level.
     */
    public enum Darkness
    {

        NotSupported,

        minusFive,
        minusFour,
        minusThree,
        minusTwo,
        minusOne,

        zero,

        plusOne,
        plusTwo,
        plusThree,
        plusFour,
        plusFive;
    }


    private Type type;
    private DuplexFromFile duplexFromFile;
    private DuplexForImage duplexForImage;
    private Binding originalBinding;
    private Binding outputBinding;
    private ColorMode colorMode;
    /**
     * Type Enabled; it is independent of tonerSaveLevel, and setting one leaves the other
     * unchanged.
     */
    private Enabled tonerSave;
    private Nup nup;
    private Enabled skipBlankPage;
    private Darkness darkness;
    /**
     * Kept apart from tonerSave; EcoTonerSaveLevel lists Off and percentage steps.
     */
    private EcoTonerSaveLevel tonerSaveLevel;

    public Type getType()
    {
        return type;
    }

    public void setType(Type type)
    {
        this.type = type;
    }

    public DuplexFromFile getDuplexFromFile()
    {
        return duplexFromFile;
    }

    public void setDuplexFromFile(DuplexFromFile duplexFromFile)
    {
        this.duplexFromFile = duplexFromFile;
    }

    public DuplexForImage getDuplexForImage()
    {
        return duplexForImage;
    }

    public void setDuplexForImage(DuplexForImage duplexForImage)
    {
        this.duplexForImage = duplexForImage;
    }

    public Binding getOriginalBinding()
    {
        return originalBinding;
    }

    public void setOriginalBinding(Binding originalBinding)
    {
        this.originalBinding = originalBinding;
    }

    public Binding getOutputBinding()
    {
        return outputBinding;
    }

    public void setOutputBinding(Binding outputBinding)
    {
        this.outputBinding = outputBinding;
    }

    public ColorMode getColorMode()
    {
        return colorMode;
    }

    public void setColorMode(ColorMode colorMode)
    {
        this.colorMode = colorMode;
    }

    public Enabled getTonerSave()
    {
        return tonerSave;
    }

    public void setTonerSave(Enabled tonerSave)
    {
        this.tonerSave = tonerSave;
    }

    public Nup getNup()
    {
        return nup;
    }

    public void setNup(Nup nup)
    {
        this.nup = nup;
    }

    public Enabled getSkipBlankPage()
    {
        return skipBlankPage;
    }

    public void setSkipBlankPage(Enabled skipBlankPage)
    {
        this.skipBlankPage = skipBlankPage;
    }

    public Darkness getDarkness()
    {
        return darkness;
    }

    public void setDarkness(Darkness darkness)
    {
        this.darkness = darkness;
    }

    public EcoTonerSaveLevel getTonerSaveLevel()
    {
        return tonerSaveLevel;
    }

    public void setTonerSaveLevel(EcoTonerSaveLevel tonerSaveLevel)
    {
        this.tonerSaveLevel = tonerSaveLevel;
    }

}
