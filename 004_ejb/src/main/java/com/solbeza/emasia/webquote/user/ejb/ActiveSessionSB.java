package com.solbeza.emasia.webquote.user.ejb;

import javax.ejb.LocalBean;
import javax.ejb.Singleton;

/**
 * The application's active sessions, one shared instance.
 */
@Singleton
@LocalBean
public class ActiveSessionSB {
}
