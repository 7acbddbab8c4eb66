package com.solbeza.emasia.webquote.it;

import java.io.File;
import java.io.InputStream;
import java.util.Scanner;

import org.jboss.shrinkwrap.api.ShrinkWrap;
import org.jboss.shrinkwrap.api.asset.StringAsset;
import org.jboss.shrinkwrap.api.spec.EnterpriseArchive;
import org.jboss.shrinkwrap.api.spec.WebArchive;

/**
 * The deployment of every in-container test: the built EAR with one more module, tests.war, that
 * holds the test classes (and any test beans).
 */
public final class Deployments {

	public static final String GLOBAL = "java:global/WebQuote/";

	private Deployments() {
	}

	public static EnterpriseArchive ear(Class<?>... classes) {
		EnterpriseArchive ear = ShrinkWrap.createFromZipFile(EnterpriseArchive.class, new File(System.getProperty("webquote.ear")));
		WebArchive war = ShrinkWrap.create(WebArchive.class, "tests.war").addClasses(classes).addClass(Deployments.class);
		ear.addAsModule(war);
		try (InputStream in = ear.get("META-INF/application.xml").getAsset().openStream();
				Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			String xml = scanner.next().replace("</application>",
					"<module><web><web-uri>tests.war</web-uri><context-root>/tests</context-root></web></module></application>");
			ear.setApplicationXML(new StringAsset(xml));
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return ear;
	}
}
