/*
 * Serves parameter-method associations on demand from one shared instance and caches, per code,
 * the maps that ParameterMethodDAO reads. Lookups by parameter code go to methodsForParameterMap
 * and lookups by method code go to parametersForMethodMap. On a cache miss the DAO is queried and
 * its TreeMap stored for later calls. The validate methods test membership in these cached maps.
 * The get...List methods wrap a map in a private Reflist whose items are copies keyed by method or
 * parameter code, while the instance's own list stays an empty Vector.
 */
package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

public class ParameterMethodList extends Reflist {

    /**
     * Cache keyed by method code. Each value maps parameter code to association, as returned by
     * readParametersForMethod.
     */
    protected TreeMap<String, TreeMap<String, ParameterMethodVO>> parametersForMethodMap;
    /**
     * Cache keyed by parameter code. Each value maps method code to association.
     */
    protected TreeMap<String, TreeMap<String, ParameterMethodVO>> methodsForParameterMap;

    private static ParameterMethodList reflist = null;

    private ParameterMethodDAO parameterMethodDAO;

    private ParameterMethodList() throws DataAccessException,
            InvalidListItemException {
        super();
        setTitle("Parameter Method Association");
        parameterMethodDAO = new ParameterMethodDAO();
        // Associations are read on demand per parameter or method
        list = new Vector<ParameterMethodVO>();
        parametersForMethodMap = new TreeMap<String, TreeMap<String, ParameterMethodVO>>();
        methodsForParameterMap = new TreeMap<String, TreeMap<String, ParameterMethodVO>>();

    }

    /**
     * The first call creates the instance, but no database read happens until a parameter or
     * method is looked up.
     */
    public static ParameterMethodList instance() throws DataAccessException,
            InvalidListItemException {
        if (reflist == null) {
            reflist = new ParameterMethodList();
        }
        return reflist;
    }

    /**
     * Builds a new MethodForParameterList on every call, so repeated calls give separate list
     * objects over the same cached map.
     */
    public MethodForParameterList getMethodsForParameter(String parameterCode)
            throws NoDataFoundException, DataAccessException,
            InvalidListItemException {
        return new MethodForParameterList(parameterCode,
                getMethodsForParameterMap(parameterCode));
    }

    public TreeMap<String, ParameterMethodVO> getMethodsForParameterMap(
            String parameterCode) throws NoDataFoundException,
            DataAccessException {
        TreeMap<String, ParameterMethodVO> m = methodsForParameterMap
                .get(parameterCode);
        // Only successful reads are cached. For a code with no associations the DAO throws before
        // put, so every later call queries again.
        if (m == null) {
            m = parameterMethodDAO.readMethodsForParameter(parameterCode);
            // The stored map is the same object returned to callers, so they share it with the
            // cache.
            methodsForParameterMap.put(parameterCode, m);
        }
        return m;
    }

    /**
     * Returns true only if the parameter has an association with methodCode. For example, a
     * parameter with methods {"A","B"} gives false for "C". A parameter with no associations also
     * gives false, while DataAccessException still propagates.
     */
    public boolean validateMethodForParameter(String parameterCode,
            String methodCode) throws DataAccessException {
        boolean isValid = false;
        try {
            ParameterMethodVO v = getMethodsForParameterMap(parameterCode).get(
                    methodCode);
            if (v == null) {
                isValid = false;
            } else {
                isValid = true;
            }
        } catch (NoDataFoundException nodfe) {
            // No methods for this code
            isValid = false;
        }
        return isValid;
    }

    public ParameterForMethodList getParametersForMethod(String methodCode)
            throws NoDataFoundException, DataAccessException,
            InvalidListItemException {
        return new ParameterForMethodList(methodCode,
                getParametersForMethodMap(methodCode));
    }

    public TreeMap<String, ParameterMethodVO> getParametersForMethodMap(
            String methodCode) throws NoDataFoundException,
            DataAccessException {
        TreeMap<String, ParameterMethodVO> m = parametersForMethodMap
                .get(methodCode);
        // Follows the same caching rule as the parameter side: empty results are never stored.
        if (m == null) {
            m = parameterMethodDAO.readParametersForMethod(methodCode);
            parametersForMethodMap.put(methodCode, m);
        }
        return m;
    }

    /**
     * Returns true only if methodCode has an association with parameterCode. A method with no
     * associations gives false.
     */
    public boolean validateParameterForMethod(String methodCode,
            String parameterCode) throws DataAccessException {
        boolean isValid = false;
        try {
            ParameterMethodVO v = getParametersForMethodMap(methodCode).get(
                    parameterCode);
            if (v == null) {
                isValid = false;
            } else {
                isValid = true;
            }
        } catch (NoDataFoundException nodfe) {
            // No parameters for this code
            isValid = false;
        }
        return isValid;
    }

    /**
     * A local List of Methods which collects ParameterMethodVo associated
     * with a given Parameter.
     */
    private class MethodForParameterList extends Reflist {

        /**
         * Copies each association into a new ParameterMethodVO whose code is the plain method code
         * instead of the composite parameter/method code. indexList and setDefaultByCode therefore
         * work with method codes.
         */
        private MethodForParameterList(String parameterCode,
                TreeMap<String, ParameterMethodVO> m)
                throws InvalidListItemException {
            // Takes the first key the iterator returns, which is the lowest method code in TreeMap
            // order.
            String defaultMethod = null;
            setTitle("Methods for Parameter " + parameterCode);
            Vector<ParameterMethodVO> vectorList = new Vector<ParameterMethodVO>();

            ParameterMethodVO rv;
            Iterator<String> it = m.keySet().iterator();
            while (it.hasNext()) {
                String parcd = it.next();
                if (defaultMethod == null) {
                    defaultMethod = parcd;
                }
                rv = m.get(parcd);

                // Deep copy of ParameterMethodVO, keyed by method code
                ParameterMethodVO v = new ParameterMethodVO();
                v.setCode(rv.getMethodCode());
                v.setName(rv.getName());
                v.setDescription(rv.getDescription());
                v.setSortNumber(rv.getSortNumber());

                v.setMethodCode(rv.getMethodCode());
                v.setParameterCode(rv.getParameterCode());
                v.setLegacyCode(rv.getLegacyCode());
                v.setRoundText(rv.getRoundText());

                v.setInitName(rv.getInitName());
                // Copies the time, original time datum code, reliability code and site time zone
                // into the copy's own FullDateTime, which the VO constructor creates, so the copy
                // does not share that object with the cached VO.
                v.getInitDateTime().setDate(rv.getInitDateTime().getTimeInMillis(),
                        rv.getInitDateTime().getOriginalTimeDatumCode(),
                        rv.getInitDateTime().getTimeDatumReliabilityCode(),
                        rv.getInitDateTime().getSiteTimeZone()); 

                v.setRevisionName(rv.getRevisionName());
                v.getRevisionDateTime().setDate(rv.getRevisionDateTime().getTimeInMillis(),
                        rv.getRevisionDateTime().getOriginalTimeDatumCode(),
                        rv.getRevisionDateTime().getTimeDatumReliabilityCode(),
                        rv.getRevisionDateTime().getSiteTimeZone()); 

                v.setValid(rv.getValid());

                vectorList.addElement(v);
            }
            list = vectorList;
            indexList();
            // The DAO throws instead of returning an empty map, but this guard skips setting a
            // default if an empty map is passed.
            if (defaultMethod != null) {
                setDefaultByCode(defaultMethod);
            }
        }
    }

    /**
     * A local List of Parameters which collects ParameterMethodVo associated
     * with a given Method.
     */
    private class ParameterForMethodList extends Reflist {

        /**
         * Mirrors MethodForParameterList, with items coded by parameter code and the lowest
         * parameter code as the default.
         */
        private ParameterForMethodList(String methodCode,
                TreeMap<String, ParameterMethodVO> m)
                throws InvalidListItemException {
            String defaultParm = null;
            setTitle("Parameters for Method " + methodCode);
            Vector<ParameterMethodVO> vectorList = new Vector<ParameterMethodVO>();

            ParameterMethodVO rv;
            Iterator<String> it = m.keySet().iterator();
            while (it.hasNext()) {
                String parcd = it.next();
                if (defaultParm == null) {
                    defaultParm = parcd;
                }
                rv = m.get(parcd);

                // Deep copy of ParameterMethodVO, keyed by parameter code
                ParameterMethodVO v = new ParameterMethodVO();
                // Here the copy's code is the parameter code, e.g. "00010" instead of "00010/ABC".
                v.setCode(rv.getParameterCode());
                v.setName(rv.getName());
                v.setDescription(rv.getDescription());
                v.setSortNumber(rv.getSortNumber());

                v.setMethodCode(rv.getMethodCode());
                v.setParameterCode(rv.getParameterCode());
                v.setLegacyCode(rv.getLegacyCode());
                v.setRoundText(rv.getRoundText());

                v.setInitName(rv.getInitName());
                v.getInitDateTime().setDate(rv.getInitDateTime().getTimeInMillis(),
                        rv.getInitDateTime().getOriginalTimeDatumCode(),
                        rv.getInitDateTime().getTimeDatumReliabilityCode(),
                        rv.getInitDateTime().getSiteTimeZone()); 

                v.setRevisionName(rv.getRevisionName());
                v.getRevisionDateTime().setDate(rv.getRevisionDateTime().getTimeInMillis(),
                        rv.getRevisionDateTime().getOriginalTimeDatumCode(),
                        rv.getRevisionDateTime().getTimeDatumReliabilityCode(),
                        rv.getRevisionDateTime().getSiteTimeZone()); 

                v.setValid(rv.getValid());

                vectorList.addElement(v);
            }
            list = vectorList;
            indexList();
            if (defaultParm != null) {
                setDefaultByCode(defaultParm);
            }
        }
    }

}
