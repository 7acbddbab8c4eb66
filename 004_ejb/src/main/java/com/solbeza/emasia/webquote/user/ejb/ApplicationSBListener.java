/*
 * Callback that ApplicationSB calls after each rebuild of its role maps.
 */
package com.solbeza.emasia.webquote.user.ejb;

public interface ApplicationSBListener {
    public void applicationSBChanged();
}
