/*
 * Stateless bean that searches active teams. It can list all teams that belong to a business unit,
 * search team names by substring with or without a business-unit filter, list the teams of given
 * units and find one team by exact name within given units. Unit lists passed in are reduced to
 * their names before binding.
 */
package com.solbeza.emasia.webquote.user.ejb;

import com.solbeza.emasia.webquote.entity.BizUnit;
import com.solbeza.emasia.webquote.entity.Team;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class TeamSB {

    @PersistenceContext(unitName = "Server_Source")
    EntityManager em;

    public List<Team> findAll() {
        // Leaves out inactive teams and teams with no bizUnit, and sorts the rest by name.
        TypedQuery<Team> query = em.createQuery("select t from Team t where t.bizUnit is not null and t.active = true order by t.name", Team.class);
        List<Team> teams = query.getResultList();
        return teams;
    }

    /**
     * Case-sensitive substring match on name, limited to teams whose unit name is in bizUnits; the
     * results are unsorted.
     */
    public List<Team> findByName(String key, List<BizUnit> bizUnits) {
        List<String> bu = new ArrayList<String>();
        for (BizUnit bizUnit : bizUnits) {
            bu.add(bizUnit.getName());
        }
        TypedQuery<Team> query = em.createQuery("select t from Team t where t.active = true and t.name like :name and t.bizUnit.name in :bu", Team.class);
        query.setParameter("name", "%" + key + "%");
        query.setParameter("bu", bu);
        List<Team> teams = query.getResultList();
        return teams;
    }

    public List<Team> findByName(String key) {
        // Upper-casing both sides makes the match case-insensitive; a null key throws
        // NullPointerException.
        TypedQuery<Team> query = em.createQuery("select t from Team t where t.active = true and UPPER(t.name) like :name", Team.class);
        query.setParameter("name", "%" + key.toUpperCase() + "%");
        // Returns at most the first 10 rows, in no fixed order.
        List<Team> teams = query.setFirstResult(0).setMaxResults(10).getResultList();
        return teams;
    }

    public List<Team> findByBizUnits(List<BizUnit> bizUnits) {
        List<String> bu = new ArrayList<String>();
        for (BizUnit bizUnit : bizUnits) {
            bu.add(bizUnit.getName());
        }
        TypedQuery<Team> query = em.createQuery("select t from Team t join t.bizUnit b where t.active = true and b in :bu order by t.name ", Team.class);
        query.setParameter("bu", bu);
        List<Team> teams = query.getResultList();
        return teams;

    }

    /**
     * Single-unit form that matches the unit by name and sorts the teams by name.
     */
    public List<Team> findByBizUnits(String buName) {
        TypedQuery<Team> query = em.createQuery("select t from Team t join t.bizUnit b where t.active = true and b.name = :bu order by t.name ", Team.class);
        query.setParameter("bu", buName);
        List<Team> teams = query.getResultList();
        return teams;
    }

    /**
     * Needs an exact team name within the given units.
     */
    public Team findByNameAndBU(String name, List<BizUnit> bizUnits) {
        List<String> bu = new ArrayList<String>();
        for (BizUnit bizUnit : bizUnits) {
            bu.add(bizUnit.getName());
        }
        TypedQuery<Team> query = em.createQuery("select t from Team t join t.bizUnit b where t.active = true and b in :bu and t.name = :name order by t.name ", Team.class);
        query.setParameter("bu", bu);
        query.setParameter("name", name);
        // getSingleResult throws NoResultException when no team matches and
        // NonUniqueResultException when more than one does.
        Team team = query.getSingleResult();
        return team;

    }
}
