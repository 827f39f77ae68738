package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * This class will create {@link PerspectiveXml} and
 * {@link MenuXml} objects from xml file.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder = {
        "id",
        "extensionPoint",
        "rank",
        "displayNameKey",
        "renderer",
        "resourceClassName",
        "foreignResourceClassName",
        "helpExtensionPointId",
        "messageCodeList",
        "rule",
        "authenticationRequired",
        "authority",
        "toolTipKey",
        "imageUri",
        "licenseProtected",
        "uri"
})
public abstract class AbstractUiEntry  {
// Used as the initial value of rule, so an entry whose XML has no rule element keeps "3" rather
// than null.
private static final String RULE_DEFAULT = "3";

	// The field initializer already sets false; this keeps authenticationRequired non-null before
	// unmarshalling fills the fields.
	public  AbstractUiEntry(){
		  authenticationRequired = false;
	}
	// CollapsedStringAdapter trims the text and collapses runs of whitespace, so "  a   b " is
	// stored as "a b".
	@XmlElement
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	
	private String id;
    
	// The renderer field is declared further down; its element order on write is still fixed by
	// propOrder on the class.
	public RendererXml getRenderer() {
		return renderer;
	}

	public void setRenderer(RendererXml renderer) {
		this.renderer = renderer;
	}

	@XmlElement
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	private String extensionPoint;
    
	@XmlElement
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	private String uri;

	@XmlElement
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	private String imageUri;

	@XmlElement
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	private String foreignResourceClassName;

	@XmlElement
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	private String resourceClassName;
    
	// A primitive int, so an entry without a rank element reads as 0 and cannot be told apart from
	// an explicit 0.
	@XmlElement
	private int rank;
    
	// A Boolean, not a boolean; setAuthenticationRequired(null) leaves it null, and unboxing that
	// null throws.
	@XmlElement
	private Boolean authenticationRequired = false;

	@XmlElement
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	private String authority;

	@XmlElement
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	private String displayNameKey;

	@XmlElement
	 @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	private String toolTipKey;

	// Defaults to RULE_DEFAULT when the element is absent; an empty element gives an empty string
	// instead.
	@XmlElement
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	private String rule = RULE_DEFAULT;
	    
	@XmlElement
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	private String helpExtensionPointId;

	@XmlElement
	private MessageCodeListXml messageCodeList;

	// Defaults to true, so an entry is license protected unless its XML sets this element to
	// false.
	@XmlElement()
	private Boolean licenseProtected = true;
	
    @XmlElement
	protected RendererXml renderer;


	/**
	 * Get the id of menu.
	 * @return id
	 */
	public String getId() {
		return id;
	}
	/**
	 * Set id of menu.
	 * @param id id of menu.
	 */
	public void setId(final String id) {
		this.id = id;
	}
	/**
	 * Get extension point of ui entry.
	 * @return extension point.
	 */
	public String getExtenionPoint() {
		return extensionPoint;
	}
	/**
	 * Set extension point of ui entry.
	 * @param extensionPoint extension point.
	 */
	public void setExtenionPoint(final String extensionPoint) {
		this.extensionPoint = extensionPoint;
	}
	/**
	 * Get url of menu.
	 * @return url
	 */
	public String getUri() {
		return uri;
	}
	/**
	 * Set url of menu.
	 * @param url url
	 */
	public void setUri(final String url) {
		this.uri = url;
	}
	/**
	 * @return the imageUri
	 */
	public String getImageUri() {
		return imageUri;
	}
	/**
	 * @param imageUri the imageUri to set
	 */
	public void setImageUri(final String imageUri) {
		this.imageUri = imageUri;
	}
	/**
	 * @return the foreignResourceClassName
	 */
	public String getForeignResourceClassName() {
		return foreignResourceClassName;
	}
	/**
	 * @param foreignResourceClassName the foreignResourceClassName to set
	 */
	public void setForeignResourceClassName(final String foreignResourceClassName) {
		this.foreignResourceClassName = foreignResourceClassName;
	}
	/**
	 * @return the resourceClassName
	 */
	public String getResourceClassName() {
		return resourceClassName;
	}
	/**
	 * @param resourceClassName the resourceClassName to set
	 */
	public void setResourceClassName(final String resourceClassName) {
		this.resourceClassName = resourceClassName;
	}
	/**
	 * @return the rank
	 */
	public int getRank() {
		return rank;
	}
	/**
	 * @param rank the rank to set
	 */
	public void setRank(final int rank) {
		this.rank = rank;
	}
	/**
	 * @param authenticationRequired
	 */
	public void setAuthenticationRequired(final Boolean authenticationRequired) {
		this.authenticationRequired = authenticationRequired;
	}
	/**
	 * @return authenticationRequired
	 */
	public Boolean isAuthenticationRequired() {
		return authenticationRequired;
	}
	/**
	 * @return the authority
	 */
	public String getAuthority() {
		return authority;
	}
	/**
	 * @param authority the authority to set
	 */
	public void setAuthority(final String authority) {
		this.authority = authority;
	}
	/**
	 * @param displayNameKey
	 */
	public void setDisplayNameKey(final String displayNameKey) {
		this.displayNameKey = displayNameKey;
	}
	/**
	 * @return displayNameKey
	 */
	public String getDisplayNameKey() {
		return displayNameKey;
	}
	/**
	 * @param rule
	 */
	public void setRule(final String rule) {
		this.rule = rule;
	}
	/**
	 * @return rule
	 */
	public String getRule() {
		return rule;
	}
	/**
	 * @param toolTipKey
	 */
	public void setToolTipKey(final String toolTipKey) {
		this.toolTipKey = toolTipKey;
	}
	/**
	 * @return toolTipKey
	 */
	public String getToolTipKey() {
		return toolTipKey;
	}
    public String getHelpExtensionPointId() {
		return helpExtensionPointId;
	}
	/**
	 * @param helpExtensionPointId
	 */
	public void setHelpExtensionPointId(final String helpExtensionPointId) {
		this.helpExtensionPointId = helpExtensionPointId;
	}
	/**
	 * @return messageCodeList
	 */
	public MessageCodeListXml getMessageCodeList() {
		return messageCodeList;
	}
	/**
	 * @param publicCodeList
	 */
	public void setMessageCodeList(final MessageCodeListXml publicCodeList) {
		this.messageCodeList = publicCodeList;
	}
	/**
	 * @return licenseProtection boolean value.
	 */
	public Boolean getLicenseProtected() {
		return licenseProtected;
	}
    
	/**
	 * 
	 * @param licenseProtected true if protected by license else false.
	 */
	public void setLicenseProtected(final Boolean licenseProtected) {
		this.licenseProtected = licenseProtected;
	}
    
    // The extension point is printed under the label "pId".
    @Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
		.append("id", this.getId())
		.append("pId", this.getExtenionPoint())
		.append("licenseProtected", this.getLicenseProtected())
		.append("uri", this.getUri())
		.append("imageUri", this.getImageUri())
		.append("foreignResourceClassName", this.getForeignResourceClassName())
		.append("resourceClassName", this.getResourceClassName())
		.append("renderer", this.getRenderer())
		.append("rule", this.getRule())
		.append("rank", this.getRank())
		.append("authenticationRequired", this.isAuthenticationRequired())
		.append("authority", this.getAuthority())
		.append("displaynameKey", this.getDisplayNameKey())
		.append("toolTipKey", this.getToolTipKey())
		.append("helpExtensionPointId", this.getHelpExtensionPointId())
		.append("messageCodeList", this.getMessageCodeList())
		.toString();
	}

}
