package com.solbeza.emasia.webquote.user.ejb;

import javax.ejb.LocalBean;
import javax.ejb.Singleton;

/**
 * The application's active sessions, one shared instance (ApplicationSB holds a reference; no
 * caller in this code uses a member yet).
 */
@Singleton
@LocalBean
public class ActiveSessionSB {
}
