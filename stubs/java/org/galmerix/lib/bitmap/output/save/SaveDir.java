// Stand-in for the maker's base library save folder choice.
package org.galmerix.lib.bitmap.output.save;

public enum SaveDir { PICTURESAPPDIR }
