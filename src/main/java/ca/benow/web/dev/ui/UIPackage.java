package ca.benow.web.dev.ui;

import java.util.Properties;

/**
 * A UI package as described by lib/ui/[name].properties; it holds the package-level lists.
 */
public class UIPackage extends Component {

	private final String name;
	private final Properties descriptor;

	UIPackage(String name, Properties descriptor){
		super(name, descriptor, "");
		this.name = name;
		this.descriptor = descriptor;
	}

	/**
	 * The component, or null when the descriptor has no [component].resources or [component].requires.
	 */
	public Component getComponent(String componentName){
		String prefix = componentName + ".";
		if(!descriptor.containsKey(prefix + "resources") && !descriptor.containsKey(prefix + "requires"))
			return null;
		return new Component(name, descriptor, prefix);
	}
}
