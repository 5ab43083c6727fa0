// Stand-in for the maker's base library storage kind.
package org.galmerix.lib.storage;

public enum StorageType { ASSERT, SDCARD }
