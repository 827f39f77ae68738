/* Stand-in for the platform API type net.xoaframework.aa.AaAuthorityItem (the host platform is not available): members the project calls. */
package net.xoaframework.aa;

public class AaAuthorityItem {

    private final String itemName;

    private final String itemValue;

    /**
     * @param itemName the name shown for the permission
     * @param itemValue the permission id (the granted authority string)
     */
    public AaAuthorityItem(String itemName, String itemValue) {
        this.itemName = itemName;
        this.itemValue = itemValue;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemValue() {
        return itemValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AaAuthorityItem)) {
            return false;
        }
        AaAuthorityItem other = (AaAuthorityItem) obj;
        return itemValue == null ? other.itemValue == null : itemValue.equals(other.itemValue);
    }

    @Override
    public int hashCode() {
        return itemValue == null ? 0 : itemValue.hashCode();
    }
}
