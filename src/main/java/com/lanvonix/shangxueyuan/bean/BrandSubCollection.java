/*
 * Pairs two string-keyed maps, one of sub-module configurations and one of module rule
 * configurations, both typed by PublishBrandVO's module bean. Plain getters and setters expose
 * them with no copying or null handling, so either map is null until set.
 */
package com.lanvonix.shangxueyuan.bean;

import java.util.Map;

public class BrandSubCollection {
    private Map<String,PublishBrandVO.BrandModulesBean.SubModuleConfigListBean> components;
    private Map<String,PublishBrandVO.BrandModulesBean.ModuleRuleConfigListBean> rules;

    public Map<String, PublishBrandVO.BrandModulesBean.SubModuleConfigListBean> getComponents() {
        return components;
    }

    public void setComponents(Map<String, PublishBrandVO.BrandModulesBean.SubModuleConfigListBean> components) {
        this.components = components;
    }

    public Map<String, PublishBrandVO.BrandModulesBean.ModuleRuleConfigListBean> getRules() {
        return rules;
    }

    public void setRules(Map<String, PublishBrandVO.BrandModulesBean.ModuleRuleConfigListBean> rules) {
        this.rules = rules;
    }
}
