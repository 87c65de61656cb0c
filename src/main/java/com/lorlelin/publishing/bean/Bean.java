/*
 * Assembles a query of three parts. A limit holds the ints pn and ps, a search list holds
 * conditions that each have a key, op and val, and a sort list holds entries that each have a key
 * and dir. Only setters are declared, so no method here reads the values back.
 */
package com.lorlelin.publishing.bean;

import java.util.List;

public class Bean {
    private LimitBean limit;
    private List<SearchBean> search;
    private List<SortBean> sort;

    public void setLimit(LimitBean limit) { this.limit = limit; }
    public void setSearch(List<SearchBean> search) { this.search = search; }
    public void setSort(List<SortBean> sort) { this.sort = sort; }

    public static class SortBean {
        private String dir;
        private String key;

        public void setDir(String dir) { this.dir = dir; }
        public void setKey(String key) { this.key = key; }
    }

    public static class LimitBean {
        /**
         * pn and ps are primitive ints, so a limit that was never set holds 0 for both.
         */
        private int pn;
        private int ps;

        public void setPn(int pn) { this.pn = pn; }
        public void setPs(int ps) { this.ps = ps; }
    }

    public static class SearchBean {
        private String key;
        private String op;
        private String val;

        public void setKey(String key) { this.key = key; }
        public void setOp(String op) { this.op = op; }
        public void setVal(String val) { this.val = val; }

        public static class NamePyBean {
        }
    }
}
