/*
 * A string setting whose value is the JVM system property named after the entry, falling back to a
 * fixed default.
 */
package ca.benow.java.config.entry;

import ca.benow.java.config.ConfigurationEntry;

public class StringConfigurationEntry extends ConfigurationEntry {

	private final String defaultValue;

	public StringConfigurationEntry(String name, String defaultValue, String description){
		super(name, description);
		this.defaultValue = defaultValue;
	}

	/**
	 * Returns this so the level can be set in the same expression as construction.
	 */
	public StringConfigurationEntry setLevel(Relevance level){
		this.level = level;
		return this;
	}

	/**
	 * The system property of this entry's name, else the default.
	 */
	public String getStringValue(){
		return System.getProperty(name, defaultValue);
	}
}
