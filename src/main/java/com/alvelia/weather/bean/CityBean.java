/*
 * Holds a list of district entries, each with its city and province. Only getters are declared, so
 * the fields are filled by reflection, as Gson does when parsing JSON.
 */
package com.alvelia.weather.bean;

import java.util.List;

public class CityBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String province;
        private String city;
        private String district;

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }
    }
}
