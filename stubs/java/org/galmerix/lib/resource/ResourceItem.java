// Stand-in for the maker's base library resource item: the name, icon and location its subclasses share.
package org.galmerix.lib.resource;

public class ResourceItem implements java.io.Serializable {
    public enum LocationType { ASSERT, ONLINE, CACHE }

    protected String name;
    protected String iconFileName;
    protected LocationType iconType = LocationType.ASSERT;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconFileName() { return iconFileName; }
    public void setIconFileName(String iconFileName) { this.iconFileName = iconFileName; }
    public LocationType getIconType() { return iconType; }
    public void setIconType(LocationType iconType) { this.iconType = iconType; }
}
