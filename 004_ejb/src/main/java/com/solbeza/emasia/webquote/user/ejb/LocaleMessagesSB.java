/*
 * Stateless bean for locales and translated messages. It lists LocaleMaster rows, finds one by id
 * and loads APP_MESSAGES rows through native SQL mapped onto AppMessages, with either one chosen
 * language column or the EN and JA columns together.
 */
package com.solbeza.emasia.webquote.user.ejb;

import com.solbeza.emasia.webquote.entity.AppMessages;
import com.solbeza.emasia.webquote.entity.LocaleMaster;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
@LocalBean
public class LocaleMessagesSB {

    @PersistenceContext(unitName = "Server_Source")
    EntityManager em;

    public List<LocaleMaster> findAll() {
        Query query = em.createQuery("SELECT e FROM LocaleMaster e");
        return query.getResultList();
    }

    /**
     * Selects ID, MESSAGE_CODE and the column named by language; the check below allows only
     * letters, digits and underscores, so EN passes while null or EN;X throws
     * IllegalArgumentException.
     */
    public List<AppMessages> getMessageByLocale(String language) {
        // The language names a column, so it cannot be bound as a parameter
        if (language == null || !language.matches("\\w+")) {
            throw new IllegalArgumentException("Invalid language column: " + language);
        }
        String strQuery = "SELECT e1.ID, e1.MESSAGE_CODE, e1." + language + " FROM APP_MESSAGES e1";

        Query query = em.createNativeQuery(strQuery, AppMessages.class);
        List<AppMessages> objects = query.getResultList();

        return objects;
    }

    /**
     * Fixed-column variant that reads the EN and JA columns in one query, taking no caller input
     * into the SQL.
     */
    public List<AppMessages> getMessageByLocale() {
        String strQuery = "SELECT e1.ID, e1.MESSAGE_CODE, e1.EN, e1.JA FROM APP_MESSAGES e1";

        Query query = em.createNativeQuery(strQuery, AppMessages.class);
        List<AppMessages> objects = query.getResultList();

        return objects;
    }

    public LocaleMaster findByPk(Long localeId) {
        // Returns null when no locale has this id.
        return em.find(LocaleMaster.class, localeId);
    }

}
