/*
 * Builds the archive Arquillian deploys for each test class. The built EAR's path comes from the
 * webquote.ear system property; when it is unset, new File(null) throws NullPointerException.
 */
package com.solbeza.emasia.webquote.it;

import java.io.File;

import org.jboss.shrinkwrap.api.ShrinkWrap;
import org.jboss.shrinkwrap.api.spec.EnterpriseArchive;
import org.jboss.shrinkwrap.api.spec.WebArchive;

/**
 * The deployment of every in-container test: the built EAR, less its application.xml, so that the
 * server deploys every module in it, and tests.war with the test classes and the Fixture bean.
 */
public final class Deployments {

	public static final String GLOBAL = "java:global/WebQuote/";
	/**
	 * The module name "tests" comes from tests.war, so this is the name Fixture is bound under.
	 */
	public static final String FIXTURE = GLOBAL + "tests/Fixture";

	private Deployments() {
	}

	public static EnterpriseArchive ear(Class<?>... classes) {
		EnterpriseArchive ear = ShrinkWrap.createFromZipFile(EnterpriseArchive.class, new File(System.getProperty("webquote.ear")));
		ear.delete("META-INF/application.xml");
		ear.addAsModule(ShrinkWrap.create(WebArchive.class, "tests.war").addClasses(classes).addClasses(Deployments.class, Fixture.class));
		return ear;
	}
}
