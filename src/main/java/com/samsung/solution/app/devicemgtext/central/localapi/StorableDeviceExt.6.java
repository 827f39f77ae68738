package com.samsung.solution.app.devicemgtext.central.localapi;

import com.samsung.dpd.sopapi.attributes.CopierDefaultPaperSupply;
import com.samsung.dpd.sopapi.attributes.DefaultClearText;
import com.samsung.dpd.sopapi.attributes.EpsonIbm;
import com.samsung.dpd.sopapi.attributes.PCLSymbolSet;
import com.samsung.dpd.sopapi.attributes.PdfEnableTransparency;
import com.samsung.dpd.sopapi.attributes.PrinterDefaultPaperSize;
import net.xoaframework.devicemanagement.properties.IDevicePrintProperties;
import net.xoaframework.devicemanagement.properties.IDeviceSystemProperties;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IForeignResource;

public class StorableDeviceExt implements IForeignResource
{
	private EnabledEnum scmHrNetworkIPPServiceEnable;
	private EnabledEnum scmSvcBoxPrintEnable;

	private DefaultClearText scmHrPrinterDefaultClearText;

	private Integer PrinterMonoSpeed;
	private Integer PrinterColorSpeed;

	private PrinterDefaultPaperSize scmHrPrinterDefaultPaperSize;

	private IDevicePrintProperties.DuplexEnum PrinterDefaultDuplex;

	private Integer scmHrPrinterDefaultCopies;

	private IDevicePrintProperties.EmulationEnum PrinterDefaultEmulation;

	private IDevicePrintProperties.ResolutionEnum PrinterResolution;

	private IDeviceSystemProperties.ColorRegisterEnum SystemColorRegister;
	private EnabledEnum SystemColorEnableCustom;
	private IDeviceSystemProperties.ColorEnum SystemColorBlack;
	private IDeviceSystemProperties.ColorEnum SystemColorCyan;
	private IDeviceSystemProperties.ColorEnum SystemColorMagenta;
	private IDeviceSystemProperties.ColorEnum SystemColorYellow;

	private Integer PrinterLayoutSimplexTopMargin;
	private Integer PrinterLayoutSimplexLeftMargin;
	private Integer PrinterLayoutDuplexTopMargin;
	private Integer PrinterLayoutDuplexLeftMargin;
	private Integer scmHrPrinterLayoutDuplexSide2TopMargin;
	private Integer scmHrPrinterLayoutDuplexSide2LeftMargin;
	private Integer PrinterLayoutShortEdgeBinding;
	private Integer PrinterLayoutLongEdgeBinding;

	private Integer scmHrPrinterTrayLayoutSimplexTopMargin;
	private Integer scmHrPrinterTrayLayoutSimplexLeftMargin;
	private Integer scmHrPrinterTrayLayoutDuplexSide1TopMargin;
	private Integer scmHrPrinterTrayLayoutDuplexSide1LeftMargin;
	private Integer scmHrPrinterTrayLayoutDuplexSide2TopMargin;
	private Integer scmHrPrinterTrayLayoutDuplexSide2LeftMargin;

	private Integer scmHrPrinterLayoutEmulationTopMargin;
	private Integer scmHrPrinterLayoutEmulationLeftMargin;

	private PCLSymbolSet scmHrPrinterPCLSymbolSet;

	private Integer scmHrPrinterPCLLines;
	private Integer scmHrPrinterPCLTypeface;
	private String scmHrPrinterPCLPitch;
	private Integer scmHrPrinterPCLPointSize;
	private EnabledEnum scmHrPrinterPCLWideA4;
	private IDevicePrintProperties.DarknessEnum scmHrPrinterPCLCourierDarkness;

	private EnabledEnum scmHrPrinterPSEnableErrorReport;

	private EpsonIbm.Font scmHrPrinterEpsonFont;
	private EnabledEnum scmHrPrinterEpsonEnableAutoWrap;
	private EpsonIbm.CharacterSet scmHrPrinterEpsonCharacterSet;
	private EpsonIbm.CharacterMap scmHrPrinterEpsonCharacterMap;
	private EpsonIbm.LPI scmHrPrinterEpsonLPI;
	private EpsonIbm.Pitch scmHrPrinterEpsonPitch;

	private EnabledEnum scmHrPrinterPDFEnableErrorReport;
	private PdfEnableTransparency scmHrPrinterPDFEnableTransparency;
	private EnabledEnum scmHrPrinterPDFEnableAutoFit;

	private EnabledEnum scmHrPrinterXPSEnableErrorReport;

	private CopierDefaultPaperSupply scmHrCopierDefaultPaperSupply;

	public EnabledEnum getScmHrNetworkIPPServiceEnable()
	{
		return this.scmHrNetworkIPPServiceEnable;
	}

	public void setScmHrNetworkIPPServiceEnable(EnabledEnum scmHrNetworkIPPServiceEnable)
	{
		this.scmHrNetworkIPPServiceEnable = scmHrNetworkIPPServiceEnable;
	}

	public EnabledEnum getScmSvcBoxPrintEnable()
	{
		return this.scmSvcBoxPrintEnable;
	}

	public void setScmSvcBoxPrintEnable(EnabledEnum scmSvcBoxPrintEnable)
	{
		this.scmSvcBoxPrintEnable = scmSvcBoxPrintEnable;
	}

	public DefaultClearText getScmHrPrinterDefaultClearText()
	{
		return this.scmHrPrinterDefaultClearText;
	}

	public void setScmHrPrinterDefaultClearText(DefaultClearText scmHrPrinterDefaultClearText)
	{
		this.scmHrPrinterDefaultClearText = scmHrPrinterDefaultClearText;
	}

	public Integer getPrinterMonoSpeed()
	{
		return this.PrinterMonoSpeed;
	}

	public void setPrinterMonoSpeed(Integer PrinterMonoSpeed)
	{
		this.PrinterMonoSpeed = PrinterMonoSpeed;
	}

	public Integer getPrinterColorSpeed()
	{
		return this.PrinterColorSpeed;
	}

	public void setPrinterColorSpeed(Integer PrinterColorSpeed)
	{
		this.PrinterColorSpeed = PrinterColorSpeed;
	}

	public PrinterDefaultPaperSize getScmHrPrinterDefaultPaperSize()
	{
		return this.scmHrPrinterDefaultPaperSize;
	}

	public void setScmHrPrinterDefaultPaperSize(PrinterDefaultPaperSize scmHrPrinterDefaultPaperSize)
	{
		this.scmHrPrinterDefaultPaperSize = scmHrPrinterDefaultPaperSize;
	}

	public IDevicePrintProperties.DuplexEnum getPrinterDefaultDuplex()
	{
		return this.PrinterDefaultDuplex;
	}

	public void setPrinterDefaultDuplex(IDevicePrintProperties.DuplexEnum PrinterDefaultDuplex)
	{
		this.PrinterDefaultDuplex = PrinterDefaultDuplex;
	}

	public Integer getScmHrPrinterDefaultCopies()
	{
		return this.scmHrPrinterDefaultCopies;
	}

	public void setScmHrPrinterDefaultCopies(Integer scmHrPrinterDefaultCopies)
	{
		this.scmHrPrinterDefaultCopies = scmHrPrinterDefaultCopies;
	}

	public IDevicePrintProperties.EmulationEnum getPrinterDefaultEmulation()
	{
		return this.PrinterDefaultEmulation;
	}

	public void setPrinterDefaultEmulation(IDevicePrintProperties.EmulationEnum PrinterDefaultEmulation)
	{
		this.PrinterDefaultEmulation = PrinterDefaultEmulation;
	}

	public IDevicePrintProperties.ResolutionEnum getPrinterResolution()
	{
		return this.PrinterResolution;
	}

	public void setPrinterResolution(IDevicePrintProperties.ResolutionEnum PrinterResolution)
	{
		this.PrinterResolution = PrinterResolution;
	}

	public IDeviceSystemProperties.ColorRegisterEnum getSystemColorRegister()
	{
		return this.SystemColorRegister;
	}

	public void setSystemColorRegister(IDeviceSystemProperties.ColorRegisterEnum SystemColorRegister)
	{
		this.SystemColorRegister = SystemColorRegister;
	}

	public EnabledEnum getSystemColorEnableCustom()
	{
		return this.SystemColorEnableCustom;
	}

	public void setSystemColorEnableCustom(EnabledEnum SystemColorEnableCustom)
	{
		this.SystemColorEnableCustom = SystemColorEnableCustom;
	}

	public IDeviceSystemProperties.ColorEnum getSystemColorBlack()
	{
		return this.SystemColorBlack;
	}

	public void setSystemColorBlack(IDeviceSystemProperties.ColorEnum SystemColorBlack)
	{
		this.SystemColorBlack = SystemColorBlack;
	}

	public IDeviceSystemProperties.ColorEnum getSystemColorCyan()
	{
		return this.SystemColorCyan;
	}

	public void setSystemColorCyan(IDeviceSystemProperties.ColorEnum SystemColorCyan)
	{
		this.SystemColorCyan = SystemColorCyan;
	}

	public IDeviceSystemProperties.ColorEnum getSystemColorMagenta()
	{
		return this.SystemColorMagenta;
	}

	public void setSystemColorMagenta(IDeviceSystemProperties.ColorEnum SystemColorMagenta)
	{
		this.SystemColorMagenta = SystemColorMagenta;
	}

	public IDeviceSystemProperties.ColorEnum getSystemColorYellow()
	{
		return this.SystemColorYellow;
	}

	public void setSystemColorYellow(IDeviceSystemProperties.ColorEnum SystemColorYellow)
	{
		this.SystemColorYellow = SystemColorYellow;
	}

	public Integer getPrinterLayoutSimplexTopMargin()
	{
		return this.PrinterLayoutSimplexTopMargin;
	}

	public void setPrinterLayoutSimplexTopMargin(Integer PrinterLayoutSimplexTopMargin)
	{
		this.PrinterLayoutSimplexTopMargin = PrinterLayoutSimplexTopMargin;
	}

	public Integer getPrinterLayoutSimplexLeftMargin()
	{
		return this.PrinterLayoutSimplexLeftMargin;
	}

	public void setPrinterLayoutSimplexLeftMargin(Integer PrinterLayoutSimplexLeftMargin)
	{
		this.PrinterLayoutSimplexLeftMargin = PrinterLayoutSimplexLeftMargin;
	}

	public Integer getPrinterLayoutDuplexTopMargin()
	{
		return this.PrinterLayoutDuplexTopMargin;
	}

	public void setPrinterLayoutDuplexTopMargin(Integer PrinterLayoutDuplexTopMargin)
	{
		this.PrinterLayoutDuplexTopMargin = PrinterLayoutDuplexTopMargin;
	}

	public Integer getPrinterLayoutDuplexLeftMargin()
	{
		return this.PrinterLayoutDuplexLeftMargin;
	}

	public void setPrinterLayoutDuplexLeftMargin(Integer PrinterLayoutDuplexLeftMargin)
	{
		this.PrinterLayoutDuplexLeftMargin = PrinterLayoutDuplexLeftMargin;
	}

	public Integer getScmHrPrinterLayoutDuplexSide2TopMargin()
	{
		return this.scmHrPrinterLayoutDuplexSide2TopMargin;
	}

	public void setScmHrPrinterLayoutDuplexSide2TopMargin(Integer scmHrPrinterLayoutDuplexSide2TopMargin)
	{
		this.scmHrPrinterLayoutDuplexSide2TopMargin = scmHrPrinterLayoutDuplexSide2TopMargin;
	}

	public Integer getScmHrPrinterLayoutDuplexSide2LeftMargin()
	{
		return this.scmHrPrinterLayoutDuplexSide2LeftMargin;
	}

	public void setScmHrPrinterLayoutDuplexSide2LeftMargin(Integer scmHrPrinterLayoutDuplexSide2LeftMargin)
	{
		this.scmHrPrinterLayoutDuplexSide2LeftMargin = scmHrPrinterLayoutDuplexSide2LeftMargin;
	}

	public Integer getPrinterLayoutShortEdgeBinding()
	{
		return this.PrinterLayoutShortEdgeBinding;
	}

	public void setPrinterLayoutShortEdgeBinding(Integer PrinterLayoutShortEdgeBinding)
	{
		this.PrinterLayoutShortEdgeBinding = PrinterLayoutShortEdgeBinding;
	}

	public Integer getPrinterLayoutLongEdgeBinding()
	{
		return this.PrinterLayoutLongEdgeBinding;
	}

	public void setPrinterLayoutLongEdgeBinding(Integer PrinterLayoutLongEdgeBinding)
	{
		this.PrinterLayoutLongEdgeBinding = PrinterLayoutLongEdgeBinding;
	}

	public Integer getScmHrPrinterTrayLayoutSimplexTopMargin()
	{
		return this.scmHrPrinterTrayLayoutSimplexTopMargin;
	}

	public void setScmHrPrinterTrayLayoutSimplexTopMargin(Integer scmHrPrinterTrayLayoutSimplexTopMargin)
	{
		this.scmHrPrinterTrayLayoutSimplexTopMargin = scmHrPrinterTrayLayoutSimplexTopMargin;
	}

	public Integer getScmHrPrinterTrayLayoutSimplexLeftMargin()
	{
		return this.scmHrPrinterTrayLayoutSimplexLeftMargin;
	}

	public void setScmHrPrinterTrayLayoutSimplexLeftMargin(Integer scmHrPrinterTrayLayoutSimplexLeftMargin)
	{
		this.scmHrPrinterTrayLayoutSimplexLeftMargin = scmHrPrinterTrayLayoutSimplexLeftMargin;
	}

	public Integer getScmHrPrinterTrayLayoutDuplexSide1TopMargin()
	{
		return this.scmHrPrinterTrayLayoutDuplexSide1TopMargin;
	}

	public void setScmHrPrinterTrayLayoutDuplexSide1TopMargin(Integer scmHrPrinterTrayLayoutDuplexSide1TopMargin)
	{
		this.scmHrPrinterTrayLayoutDuplexSide1TopMargin = scmHrPrinterTrayLayoutDuplexSide1TopMargin;
	}

	public Integer getScmHrPrinterTrayLayoutDuplexSide1LeftMargin()
	{
		return this.scmHrPrinterTrayLayoutDuplexSide1LeftMargin;
	}

	public void setScmHrPrinterTrayLayoutDuplexSide1LeftMargin(Integer scmHrPrinterTrayLayoutDuplexSide1LeftMargin)
	{
		this.scmHrPrinterTrayLayoutDuplexSide1LeftMargin = scmHrPrinterTrayLayoutDuplexSide1LeftMargin;
	}

	public Integer getScmHrPrinterTrayLayoutDuplexSide2TopMargin()
	{
		return this.scmHrPrinterTrayLayoutDuplexSide2TopMargin;
	}

	public void setScmHrPrinterTrayLayoutDuplexSide2TopMargin(Integer scmHrPrinterTrayLayoutDuplexSide2TopMargin)
	{
		this.scmHrPrinterTrayLayoutDuplexSide2TopMargin = scmHrPrinterTrayLayoutDuplexSide2TopMargin;
	}

	public Integer getScmHrPrinterTrayLayoutDuplexSide2LeftMargin()
	{
		return this.scmHrPrinterTrayLayoutDuplexSide2LeftMargin;
	}

	public void setScmHrPrinterTrayLayoutDuplexSide2LeftMargin(Integer scmHrPrinterTrayLayoutDuplexSide2LeftMargin)
	{
		this.scmHrPrinterTrayLayoutDuplexSide2LeftMargin = scmHrPrinterTrayLayoutDuplexSide2LeftMargin;
	}

	public Integer getScmHrPrinterLayoutEmulationTopMargin()
	{
		return this.scmHrPrinterLayoutEmulationTopMargin;
	}

	public void setScmHrPrinterLayoutEmulationTopMargin(Integer scmHrPrinterLayoutEmulationTopMargin)
	{
		this.scmHrPrinterLayoutEmulationTopMargin = scmHrPrinterLayoutEmulationTopMargin;
	}

	public Integer getScmHrPrinterLayoutEmulationLeftMargin()
	{
		return this.scmHrPrinterLayoutEmulationLeftMargin;
	}

	public void setScmHrPrinterLayoutEmulationLeftMargin(Integer scmHrPrinterLayoutEmulationLeftMargin)
	{
		this.scmHrPrinterLayoutEmulationLeftMargin = scmHrPrinterLayoutEmulationLeftMargin;
	}

	public PCLSymbolSet getScmHrPrinterPCLSymbolSet()
	{
		return this.scmHrPrinterPCLSymbolSet;
	}

	public void setScmHrPrinterPCLSymbolSet(PCLSymbolSet scmHrPrinterPCLSymbolSet)
	{
		this.scmHrPrinterPCLSymbolSet = scmHrPrinterPCLSymbolSet;
	}

	public Integer getScmHrPrinterPCLLines()
	{
		return this.scmHrPrinterPCLLines;
	}

	public void setScmHrPrinterPCLLines(Integer scmHrPrinterPCLLines)
	{
		this.scmHrPrinterPCLLines= scmHrPrinterPCLLines;
	}

	public Integer getScmHrPrinterPCLTypeface()
	{
		return this.scmHrPrinterPCLTypeface;
	}

	public void setScmHrPrinterPCLTypeface(Integer scmHrPrinterPCLTypeface)
	{
		this.scmHrPrinterPCLTypeface = scmHrPrinterPCLTypeface;
	}

	public String getScmHrPrinterPCLPitch()
	{
		return this.scmHrPrinterPCLPitch;
	}

	public void setScmHrPrinterPCLPitch(String scmHrPrinterPCLPitch)
	{
		this.scmHrPrinterPCLPitch = scmHrPrinterPCLPitch;
	}

	public Integer getScmHrPrinterPCLPointSize()
	{
		return this.scmHrPrinterPCLPointSize;
	}

	public void setScmHrPrinterPCLPointSize(Integer scmHrPrinterPCLPointSize)
	{
		this.scmHrPrinterPCLPointSize = scmHrPrinterPCLPointSize;
	}

	public EnabledEnum getScmHrPrinterPCLWideA4()
	{
		return this.scmHrPrinterPCLWideA4;
	}

	public void setScmHrPrinterPCLWideA4(EnabledEnum scmHrPrinterPCLWideA4)
	{
		this.scmHrPrinterPCLWideA4 = scmHrPrinterPCLWideA4;
	}

	public IDevicePrintProperties.DarknessEnum getScmHrPrinterPCLCourierDarkness()
	{
		return this.scmHrPrinterPCLCourierDarkness;
	}

	public void setScmHrPrinterPCLCourierDarkness(IDevicePrintProperties.DarknessEnum scmHrPrinterPCLCourierDarkness)
	{
		this.scmHrPrinterPCLCourierDarkness = scmHrPrinterPCLCourierDarkness;
	}

	public EnabledEnum getScmHrPrinterPSEnableErrorReport()
	{
		return this.scmHrPrinterPSEnableErrorReport;
	}

	public void setScmHrPrinterPSEnableErrorReport(EnabledEnum scmHrPrinterPSEnableErrorReport)
	{
		this.scmHrPrinterPSEnableErrorReport = scmHrPrinterPSEnableErrorReport;
	}

	public EpsonIbm.Font getScmHrPrinterEpsonFont()
	{
		return this.scmHrPrinterEpsonFont;
	}

	public void setScmHrPrinterEpsonFont(EpsonIbm.Font scmHrPrinterEpsonFont)
	{
		this.scmHrPrinterEpsonFont = scmHrPrinterEpsonFont;
	}

	public EnabledEnum getScmHrPrinterEpsonEnableAutoWrap()
	{
		return this.scmHrPrinterEpsonEnableAutoWrap;
	}

	public void setScmHrPrinterEpsonEnableAutoWrap(EnabledEnum scmHrPrinterEpsonEnableAutoWrap)
	{
		this.scmHrPrinterEpsonEnableAutoWrap = scmHrPrinterEpsonEnableAutoWrap;
	}

	public EpsonIbm.CharacterSet getScmHrPrinterEpsonCharacterSet()
	{
		return this.scmHrPrinterEpsonCharacterSet;
	}

	public void setScmHrPrinterEpsonCharacterSet(EpsonIbm.CharacterSet scmHrPrinterEpsonCharacterSet)
	{
		this.scmHrPrinterEpsonCharacterSet = scmHrPrinterEpsonCharacterSet;
	}

	public EpsonIbm.CharacterMap getScmHrPrinterEpsonCharacterMap()
	{
		return this.scmHrPrinterEpsonCharacterMap;
	}

	public void setScmHrPrinterEpsonCharacterMap(EpsonIbm.CharacterMap scmHrPrinterEpsonCharacterMap)
	{
		this.scmHrPrinterEpsonCharacterMap = scmHrPrinterEpsonCharacterMap;
	}

	public EpsonIbm.LPI getScmHrPrinterEpsonLPI()
	{
		return this.scmHrPrinterEpsonLPI;
	}

	public void setScmHrPrinterEpsonLPI(EpsonIbm.LPI scmHrPrinterEpsonLPI)
	{
		this.scmHrPrinterEpsonLPI = scmHrPrinterEpsonLPI;
	}

	public EpsonIbm.Pitch getScmHrPrinterEpsonPitch()
	{
		return this.scmHrPrinterEpsonPitch;
	}

	public void setScmHrPrinterEpsonPitch(EpsonIbm.Pitch scmHrPrinterEpsonPitch)
	{
		this.scmHrPrinterEpsonPitch = scmHrPrinterEpsonPitch;
	}

	public EnabledEnum getScmHrPrinterPDFEnableErrorReport()
	{
		return this.scmHrPrinterPDFEnableErrorReport;
	}

	public void setScmHrPrinterPDFEnableErrorReport(EnabledEnum scmHrPrinterPDFEnableErrorReport)
	{
		this.scmHrPrinterPDFEnableErrorReport = scmHrPrinterPDFEnableErrorReport;
	}

	public PdfEnableTransparency getScmHrPrinterPDFEnableTransparency()
	{
		return this.scmHrPrinterPDFEnableTransparency;
	}

	public void setScmHrPrinterPDFEnableTransparency(PdfEnableTransparency scmHrPrinterPDFEnableTransparency)
	{
		this.scmHrPrinterPDFEnableTransparency = scmHrPrinterPDFEnableTransparency;
	}

	public EnabledEnum getScmHrPrinterPDFEnableAutoFit()
	{
		return this.scmHrPrinterPDFEnableAutoFit;
	}

	public void setScmHrPrinterPDFEnableAutoFit(EnabledEnum scmHrPrinterPDFEnableAutoFit)
	{
		this.scmHrPrinterPDFEnableAutoFit = scmHrPrinterPDFEnableAutoFit;
	}

	public EnabledEnum getScmHrPrinterXPSEnableErrorReport()
	{
		return this.scmHrPrinterXPSEnableErrorReport;
	}

	public void setScmHrPrinterXPSEnableErrorReport(EnabledEnum scmHrPrinterXPSEnableErrorReport)
	{
		this.scmHrPrinterXPSEnableErrorReport = scmHrPrinterXPSEnableErrorReport;
	}

	public CopierDefaultPaperSupply getScmHrCopierDefaultPaperSupply()
	{
		return this.scmHrCopierDefaultPaperSupply;
	}

	public void setScmHrCopierDefaultPaperSupply(CopierDefaultPaperSupply scmHrCopierDefaultPaperSupply)
	{
		this.scmHrCopierDefaultPaperSupply = scmHrCopierDefaultPaperSupply;
	}
}
