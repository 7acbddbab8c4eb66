package com.solbeza.emasia.webquote.it;

import java.io.File;

import org.jboss.shrinkwrap.api.ShrinkWrap;
import org.jboss.shrinkwrap.api.spec.EnterpriseArchive;
import org.jboss.shrinkwrap.api.spec.WebArchive;

/**
 * The deployment of every in-container test: the built EAR with one more module, tests.war, that
 * holds the test classes, any test beans and the Fixture bean. The EAR goes without its
 * application.xml, so the server deploys every module it holds, under the EAR's name.
 */
public final class Deployments {

	public static final String GLOBAL = "java:global/WebQuote/";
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
