/*
 * Immutable holder of an instance's name and its data-collection default; isDefault compares the
 * name with DEFAULT_NAME by value.
 */
package core;

/**
 * One named instance of the app's services. The default one is named DEFAULT_NAME.
 */
public final class AppInstance {
    public static final String DEFAULT_NAME = "[DEFAULT]";

    private final String name;
    private final boolean dataCollectionDefaultEnabled;

    public AppInstance(String name, boolean dataCollectionDefaultEnabled) {
        this.name = name;
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    public boolean isDefault() {
        // Calling equals on the constant makes this return false, rather than throw, when name is
        // null.
        return DEFAULT_NAME.equals(name);
    }

    /**
     * Whether data collection is on until a DataCollectionChange says otherwise.
     */
    public boolean isDataCollectionDefaultEnabled() {
        return dataCollectionDefaultEnabled;
    }
}
