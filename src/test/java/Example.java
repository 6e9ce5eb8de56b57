import java.io.FileNotFoundException;

import org.apache.log4j.BasicConfigurator;

import xsl.RenderContext;

/**
 * Makes a render context with the packages or components named on the command line and prints it.
 */
public class Example {

	public static void main(String[] args){
		BasicConfigurator.configure();
		RenderContext ctx = new RenderContext();
		ctx.setTitle("Example");
		for(String name : args){
			try {
				ctx.addComponent(name);
			} catch (FileNotFoundException e) {
				System.out.println(e);
			}
		}
		ctx.addStyle("/css/site.css");
		System.out.println(ctx);
		System.out.println("scripts: " + ctx.getScripts());
		System.out.println("styles: " + ctx.getStyles());
	}
}
