package ca.benow.web.dev.ui;

/**
 * A file of a UI package, served at /ui/[package]/[file].
 */
public class Resource {

	public enum Type { JSFile, CSSFile, Other }

	private final String fullName;

	Resource(String fullName){
		this.fullName = fullName;
	}

	public Type getType(){
		if(fullName.endsWith(".js"))
			return Type.JSFile;
		if(fullName.endsWith(".css"))
			return Type.CSSFile;
		return Type.Other;
	}

	public String getFullName(){
		return fullName;
	}
}
