/*
 * Carries five independently settable, nullable tray attributes. With no equals or hashCode
 * override, two instances are equal only when they are the same object, so collections holding
 * them match by identity.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * Class holding the attributes for input trays.
 */
public class InputTrayExtension {

    private InputMediaType inputMediaType;
    private InputMediaName inputMediaName;
    /**
     * Width and height are plain nullable Integers with no range check and no rule tying them to
     * the media name.
     */
    private Integer customMediaNameWidth;
    private Integer customMediaNameHeight;
    /**
     * Nullable; no ordering or uniqueness rule is enforced here.
     */
    private Integer priority;

    public InputMediaType getInputMediaType() {
        return inputMediaType;
    }

    public void setInputMediaType(InputMediaType inputMediaType) {
        this.inputMediaType = inputMediaType;
    }

    public InputMediaName getInputMediaName() {
        return inputMediaName;
    }

    public void setInputMediaName(InputMediaName inputMediaName) {
        this.inputMediaName = inputMediaName;
    }

    public Integer getCustomMediaNameWidth() {
        return customMediaNameWidth;
    }

    public void setCustomMediaNameWidth(Integer customMediaNameWidth) {
        this.customMediaNameWidth = customMediaNameWidth;
    }

    public Integer getCustomMediaNameHeight() {
        return customMediaNameHeight;
    }

    public void setCustomMediaNameHeight(Integer customMediaNameHeight) {
        this.customMediaNameHeight = customMediaNameHeight;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }


}
