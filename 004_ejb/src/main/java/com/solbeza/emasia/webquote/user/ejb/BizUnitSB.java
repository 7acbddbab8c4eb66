/*
 * Stateless bean that reads business units in three ways: all rows, one unit by its name as
 * primary key, or the whole hierarchy flattened into an ordered set of names.
 */
package com.solbeza.emasia.webquote.user.ejb;

import com.solbeza.emasia.webquote.entity.BizUnit;

import java.util.LinkedHashSet;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
@LocalBean
public class BizUnitSB {

    @PersistenceContext(unitName = "Server_Source")
    EntityManager em;

    public List<BizUnit> findAll() {
        Query query = em.createQuery("select b from BizUnit b");
        List<BizUnit> bizUnits = query.getResultList();
        return bizUnits;
    }

    public BizUnit findByPk(String name) {
        // Returns null when no unit has this name, as EntityManager.find does for a missing key.
        return em.find(BizUnit.class, name);
    }

    public LinkedHashSet<String> getAllBizUnitsByOrder() {
        // Starts from the top-level units, those with no higherBizUnit, and adds each one's own
        // name and its subordinates' names; the set keeps first-seen order and drops repeats.
        Query query = em.createQuery("select b from BizUnit b where b.higherBizUnit is null");
        List<BizUnit> bizUnits = query.getResultList();
        LinkedHashSet<String> bizSet = new LinkedHashSet<String>();
        for (BizUnit bizUnit : bizUnits) {
            for (String bizSub : bizUnit.getSelfAndAllSubBizUnits()) {
                bizSet.add(bizSub);
            }
        }
        return bizSet;
    }

}
