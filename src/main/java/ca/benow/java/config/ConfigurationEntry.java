/*
 * Holds a setting's name, description, relevance level and an optional list of allowed values;
 * subclasses set the level and read the value, and toString gives the name.
 */
package ca.benow.java.config;

import java.util.List;

/**
 * A setting: its name, description, level and possible values.
 */
public abstract class ConfigurationEntry {

	public enum Relevance { Common }

	protected final String name;
	protected final String description;
	protected Relevance level;
	private List<String> possibleValues;

	protected ConfigurationEntry(String name, String description){
		this.name = name;
		this.description = description;
	}

	public void setPossibleValues(List<String> values){
		// Keeps the caller's list itself, so later changes to it show through getPossibleValues.
		possibleValues = values;
	}

	public List<String> getPossibleValues(){
		return possibleValues;
	}

	public String toString(){
		return name;
	}
}
