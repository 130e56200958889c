/*
 * Holds one brand record as a tree of plain beans: top-level identity, type, state and domain
 * fields, one config bean, one tenant bean, and a list of modules. Each module nests sub-modules,
 * rule groups, rules, sub-rules and on/off switches. Apart from getters and setters, the only
 * logic is compareTo, which orders brands by a single letter so a list of them can be sorted
 * alphabetically. Setters keep the reference they are given and getters return it, so a nested
 * bean or list changed through a getter's result is changed inside this object too.
 */
package com.lanvonix.shangxueyuan.bean;

import java.util.List;

/**
 * The natural order looks only at brandLetter, so two brands with the same letter compare as 0
 * even when every other field differs. Collections.sort is stable and keeps such ties in their
 * incoming order, but a TreeSet or TreeMap keyed on this order keeps only one brand per letter.
 */
public class PublishBrandVO implements Comparable<PublishBrandVO> {
    /**
     * Plain mutable flag with no effect on ordering or on any other field; it reads false until
     * setSelect(true) is called.
     */
    private boolean select;
    private char brandLetter;
    private String brandId;
    private String brandName;
    private String brand;
    /**
     * Ints left unset read as 0, which cannot be told apart from an explicit 0.
     */
    private int brandType;
    private int brandState;
    private String webDomain;
    private String apiDomain;
    private String appLogo;
    /**
     * Null until set; nothing here creates a default config.
     */
    private BrandConfigBean brandConfig;
    private BrandTenantBean brandTenant;
    /**
     * Stored as given, so it may be null or empty; callers iterating it must check for null first.
     */
    private List<BrandModulesBean> brandModules;

    public char getBrandLetter() {
        return brandLetter;
    }

    public void setBrandLetter(char brandLetter) {
        this.brandLetter = brandLetter;
    }


    @Override
    public int compareTo(PublishBrandVO o) {
        // Compares raw char values, for example this 'B' (66) against 'D' (68) returns -1. A null
        // argument throws NullPointerException at o.getBrandLetter().
        if (this.brandLetter < o.getBrandLetter()) {
            return -1;
        }else if (this.brandLetter == o.getBrandLetter()) {
            // Equal letters give 0 whatever the ids or names, so brands sharing a letter tie in
            // any sort.
            return 0;
        }else {
            // Reached only when this letter's code is greater, for example 'D' against 'B'.
            return 1;
        }
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getBrandType() {
        return brandType;
    }

    public void setBrandType(int brandType) {
        this.brandType = brandType;
    }

    public int getBrandState() {
        return brandState;
    }

    public void setBrandState(int brandState) {
        this.brandState = brandState;
    }

    public String getWebDomain() {
        return webDomain;
    }

    public void setWebDomain(String webDomain) {
        this.webDomain = webDomain;
    }

    public String getApiDomain() {
        return apiDomain;
    }

    public void setApiDomain(String apiDomain) {
        this.apiDomain = apiDomain;
    }

    public BrandConfigBean getBrandConfig() {
        return brandConfig;
    }

    public void setBrandConfig(BrandConfigBean brandConfig) {
        this.brandConfig = brandConfig;
    }

    public BrandTenantBean getBrandTenant() {
        return brandTenant;
    }

    public void setBrandTenant(BrandTenantBean brandTenant) {
        this.brandTenant = brandTenant;
    }


    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it edits
     * this brand's modules.
     */
    public List<BrandModulesBean> getBrandModules() {
        return brandModules;
    }

    public void setBrandModules(List<BrandModulesBean> brandModules) {
        this.brandModules = brandModules;
    }

    /**
     * Groups brand-wide configuration: text and URL strings, two nested beans, four boolean
     * switches, a string list and an empty business-scope bean. Every reference starts null and
     * every boolean starts false.
     */
    public static class BrandConfigBean {

        private String indexNavLogoUrl;
        private String simpleNavLogoUrl;
        private String footerLogoUrl;
        private String favicon;
        private String webTitle;
        /**
         * A separate field from the top-level appLogo and from SidebarConfigBean.appLogo; none of
         * the three is copied from another by this code.
         */
        private String appLogo;
        private String copyright;
        private String recordNumber;
        private String privacyClause;
        private String userAgreement;
        private String privacyClauseWeb;
        private String privacyClauseApp;
        private String userAgreementWeb;
        private String userAgreementApp;
        private String technicalSupport;
        private PublicRecordBean publicRecord;
        private SidebarConfigBean sidebarConfig;
        /**
         * The four switches start false, so a config whose switches are never set reads them all
         * as false.
         */
        private boolean appEnabled;
        private boolean registerEnabled;
        private boolean pcAnonymousAccessEnabled;
        private boolean censorEnabled;
        /**
         * Stored as given; null and empty are both possible and are not told apart here.
         */
        private List<String> censorModules;

        /**
         * Accessor for the field declared further down; Java allows a method to use a field
         * declared later in the class.
         */
        public BusinessScopeBean getBusinessScope() {
            return businessScope;
        }

        public void setBusinessScope(BusinessScopeBean businessScope) {
            this.businessScope = businessScope;
        }

        /**
         * Declared after its accessors; field order in the source does not change how it is read
         * or written.
         */
        private BusinessScopeBean businessScope;

        public String getIndexNavLogoUrl() {
            return indexNavLogoUrl;
        }

        public void setIndexNavLogoUrl(String indexNavLogoUrl) {
            this.indexNavLogoUrl = indexNavLogoUrl;
        }

        public String getSimpleNavLogoUrl() {
            return simpleNavLogoUrl;
        }

        public void setSimpleNavLogoUrl(String simpleNavLogoUrl) {
            this.simpleNavLogoUrl = simpleNavLogoUrl;
        }

        public String getFooterLogoUrl() {
            return footerLogoUrl;
        }

        public void setFooterLogoUrl(String footerLogoUrl) {
            this.footerLogoUrl = footerLogoUrl;
        }

        public String getFavicon() {
            return favicon;
        }

        public void setFavicon(String favicon) {
            this.favicon = favicon;
        }

        public String getWebTitle() {
            return webTitle;
        }

        public void setWebTitle(String webTitle) {
            this.webTitle = webTitle;
        }

        public String getAppLogo() {
            return appLogo;
        }

        public void setAppLogo(String appLogo) {
            this.appLogo = appLogo;
        }

        public String getCopyright() {
            return copyright;
        }

        public void setCopyright(String copyright) {
            this.copyright = copyright;
        }

        public String getRecordNumber() {
            return recordNumber;
        }

        public void setRecordNumber(String recordNumber) {
            this.recordNumber = recordNumber;
        }

        public String getPrivacyClause() {
            return privacyClause;
        }

        public void setPrivacyClause(String privacyClause) {
            this.privacyClause = privacyClause;
        }

        public String getUserAgreement() {
            return userAgreement;
        }

        public void setUserAgreement(String userAgreement) {
            this.userAgreement = userAgreement;
        }

        public String getPrivacyClauseWeb() {
            return privacyClauseWeb;
        }

        public void setPrivacyClauseWeb(String privacyClauseWeb) {
            this.privacyClauseWeb = privacyClauseWeb;
        }

        public String getPrivacyClauseApp() {
            return privacyClauseApp;
        }

        public void setPrivacyClauseApp(String privacyClauseApp) {
            this.privacyClauseApp = privacyClauseApp;
        }

        public String getUserAgreementWeb() {
            return userAgreementWeb;
        }

        public void setUserAgreementWeb(String userAgreementWeb) {
            this.userAgreementWeb = userAgreementWeb;
        }

        public String getUserAgreementApp() {
            return userAgreementApp;
        }

        public void setUserAgreementApp(String userAgreementApp) {
            this.userAgreementApp = userAgreementApp;
        }

        public String getTechnicalSupport() {
            return technicalSupport;
        }

        public void setTechnicalSupport(String technicalSupport) {
            this.technicalSupport = technicalSupport;
        }

        public PublicRecordBean getPublicRecord() {
            return publicRecord;
        }

        public void setPublicRecord(PublicRecordBean publicRecord) {
            this.publicRecord = publicRecord;
        }

        public SidebarConfigBean getSidebarConfig() {
            return sidebarConfig;
        }

        public void setSidebarConfig(SidebarConfigBean sidebarConfig) {
            this.sidebarConfig = sidebarConfig;
        }

        public boolean isAppEnabled() {
            return appEnabled;
        }

        public void setAppEnabled(boolean appEnabled) {
            this.appEnabled = appEnabled;
        }

        public boolean isRegisterEnabled() {
            return registerEnabled;
        }

        public void setRegisterEnabled(boolean registerEnabled) {
            this.registerEnabled = registerEnabled;
        }

        public boolean isPcAnonymousAccessEnabled() {
            return pcAnonymousAccessEnabled;
        }

        public void setPcAnonymousAccessEnabled(boolean pcAnonymousAccessEnabled) {
            this.pcAnonymousAccessEnabled = pcAnonymousAccessEnabled;
        }

        public boolean isCensorEnabled() {
            return censorEnabled;
        }

        public void setCensorEnabled(boolean censorEnabled) {
            this.censorEnabled = censorEnabled;
        }

        public List<String> getCensorModules() {
            return censorModules;
        }

        public void setCensorModules(List<String> censorModules) {
            this.censorModules = censorModules;
        }

        /**
         * Has no fields or methods, so an instance holds no values; the only thing it can carry is
         * whether businessScope is null or not.
         */
        public static class BusinessScopeBean {

        }

        /**
         * Pairs a record code with a URL; the two are set separately and nothing checks that they
         * match.
         */
        public static class PublicRecordBean {

            private String recordCode;
            private String recordUrl;

            public String getRecordCode() {
                return recordCode;
            }

            public void setRecordCode(String recordCode) {
                this.recordCode = recordCode;
            }

            public String getRecordUrl() {
                return recordUrl;
            }

            public void setRecordUrl(String recordUrl) {
                this.recordUrl = recordUrl;
            }
        }

        /**
         * Sidebar settings, mostly as flag and value pairs: questionsEnabled with questionsUrl and
         * appQrCodeEnabled with appQrCodeUrl. feedbackEnabled has no companion field, and appLogo
         * has no flag.
         */
        public static class SidebarConfigBean {
            private String appLogo;
            private boolean questionsEnabled;
            private String questionsUrl;
            private boolean feedbackEnabled;
            private boolean appQrCodeEnabled;
            /**
             * Set independently of appQrCodeEnabled, so it can hold a URL while the flag is false.
             */
            private String appQrCodeUrl;

            public boolean isQuestionsEnabled() {
                return questionsEnabled;
            }

            public void setQuestionsEnabled(boolean questionsEnabled) {
                this.questionsEnabled = questionsEnabled;
            }

            public String getQuestionsUrl() {
                return questionsUrl;
            }

            public void setQuestionsUrl(String questionsUrl) {
                this.questionsUrl = questionsUrl;
            }

            public boolean isFeedbackEnabled() {
                return feedbackEnabled;
            }

            public void setFeedbackEnabled(boolean feedbackEnabled) {
                this.feedbackEnabled = feedbackEnabled;
            }

            public boolean isAppQrCodeEnabled() {
                return appQrCodeEnabled;
            }

            public void setAppQrCodeEnabled(boolean appQrCodeEnabled) {
                this.appQrCodeEnabled = appQrCodeEnabled;
            }

            public String getAppQrCodeUrl() {
                return appQrCodeUrl;
            }

            public void setAppQrCodeUrl(String appQrCodeUrl) {
                this.appQrCodeUrl = appQrCodeUrl;
            }

            public String getAppLogo() {
                return appLogo;
            }

            public void setAppLogo(String appLogo) {
                this.appLogo = appLogo;
            }
        }
    }

    /**
     * Two tenant strings, tenantName and tenant; tenant is declared after its accessors, which
     * Java allows.
     */
    public static class BrandTenantBean {

        private String tenantName;

        public String getTenantName() {
            return tenantName;
        }

        public void setTenantName(String tenantName) {
            this.tenantName = tenantName;
        }

        public String getTenant() {
            return tenant;
        }

        public void setTenant(String tenant) {
            this.tenant = tenant;
        }

        private String tenant;
    }

    /**
     * One top-level module: key, type and name strings plus a list of sub-modules and a list of
     * rule groups, each null until set.
     */
    public static class BrandModulesBean {

        private String moduleKey;
        private String moduleType;
        private String moduleName;
        /**
         * Sub-modules repeat key, type and name and carry their own rule groups but have no
         * sub-module list of their own, so nesting stops at two module levels.
         */
        private List<SubModuleConfigListBean> subModuleConfigList;
        /**
         * Uses the same ModuleRuleConfigListBean type that sub-modules use, so rule groups are
         * shaped alike at both levels.
         */
        private List<ModuleRuleConfigListBean> moduleRuleConfigList;

        public String getModuleKey() {
            return moduleKey;
        }

        public void setModuleKey(String moduleKey) {
            this.moduleKey = moduleKey;
        }

        public String getModuleType() {
            return moduleType;
        }

        public void setModuleType(String moduleType) {
            this.moduleType = moduleType;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public List<SubModuleConfigListBean> getSubModuleConfigList() {
            return subModuleConfigList;
        }

        public void setSubModuleConfigList(List<SubModuleConfigListBean> subModuleConfigList) {
            this.subModuleConfigList = subModuleConfigList;
        }

        public List<ModuleRuleConfigListBean> getModuleRuleConfigList() {
            return moduleRuleConfigList;
        }

        public void setModuleRuleConfigList(List<ModuleRuleConfigListBean> moduleRuleConfigList) {
            this.moduleRuleConfigList = moduleRuleConfigList;
        }

        /**
         * Same key, type and name fields as BrandModulesBean, minus the sub-module list.
         */
        public static class SubModuleConfigListBean {

            private String moduleKey;
            private String moduleType;
            private String moduleName;
            private List<ModuleRuleConfigListBean> moduleRuleConfigList;

            public String getModuleKey() {
                return moduleKey;
            }

            public void setModuleKey(String moduleKey) {
                this.moduleKey = moduleKey;
            }

            public String getModuleType() {
                return moduleType;
            }

            public void setModuleType(String moduleType) {
                this.moduleType = moduleType;
            }

            public String getModuleName() {
                return moduleName;
            }

            public void setModuleName(String moduleName) {
                this.moduleName = moduleName;
            }


            public List<ModuleRuleConfigListBean> getModuleRuleConfigList() {
                return moduleRuleConfigList;
            }

            public void setModuleRuleConfigList(List<ModuleRuleConfigListBean> moduleRuleConfigList) {
                this.moduleRuleConfigList = moduleRuleConfigList;
            }
        }

        /**
         * One rule group: its own id, the id and key of a module, its rule key and name, a list of
         * rules with nested sub-rules, and a flat list of on/off switches.
         */
        public static class ModuleRuleConfigListBean {

            private String id;
            /**
             * Stored separately from moduleKey; nothing here checks that moduleId and moduleKey
             * name the same module.
             */
            private String moduleId;
            private String moduleKey;
            private String moduleRuleKey;
            private String moduleRuleName;
            private List<RuleListBean> ruleList;
            /**
             * Kept apart from ruleList; each list is set on its own and may be null while the
             * other is filled.
             */
            private List<RuleOnOffListBean> ruleOnOffList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getModuleId() {
                return moduleId;
            }

            public void setModuleId(String moduleId) {
                this.moduleId = moduleId;
            }

            public String getModuleKey() {
                return moduleKey;
            }

            public void setModuleKey(String moduleKey) {
                this.moduleKey = moduleKey;
            }

            public String getModuleRuleKey() {
                return moduleRuleKey;
            }

            public void setModuleRuleKey(String moduleRuleKey) {
                this.moduleRuleKey = moduleRuleKey;
            }

            public String getModuleRuleName() {
                return moduleRuleName;
            }

            public void setModuleRuleName(String moduleRuleName) {
                this.moduleRuleName = moduleRuleName;
            }

            public List<RuleOnOffListBean> getRuleOnOffList() {
                return ruleOnOffList;
            }

            public void setRuleOnOffList(List<RuleOnOffListBean> ruleOnOffList) {
                this.ruleOnOffList = ruleOnOffList;
            }

            public List<RuleListBean> getRuleList() {
                return ruleList;
            }

            public void setRuleList(List<RuleListBean> ruleList) {
                this.ruleList = ruleList;
            }

            /**
             * One rule: a key and a name plus a list of sub-rules, each of which carries its own
             * checked flag.
             */
            public static class RuleListBean {

                private String ruleKey;
                private String ruleName;
                /**
                 * A null list and an empty list are both possible; neither is replaced by a
                 * default.
                 */
                private List<SubRulesBean> subRules;

                public String getRuleKey() {
                    return ruleKey;
                }

                public void setRuleKey(String ruleKey) {
                    this.ruleKey = ruleKey;
                }

                public String getRuleName() {
                    return ruleName;
                }

                public void setRuleName(String ruleName) {
                    this.ruleName = ruleName;
                }


                public List<SubRulesBean> getSubRules() {
                    return subRules;
                }

                public void setSubRules(List<SubRulesBean> subRules) {
                    this.subRules = subRules;
                }

                /**
                 * Leaf of the rule tree; it has no further children.
                 */
                public static class SubRulesBean {

                    private String ruleKey;
                    private String ruleName;
                    /**
                     * Starts false, so a sub-rule is unchecked until setChecked(true) is called.
                     */
                    private boolean checked;

                    public String getRuleKey() {
                        return ruleKey;
                    }

                    public void setRuleKey(String ruleKey) {
                        this.ruleKey = ruleKey;
                    }

                    public String getRuleName() {
                        return ruleName;
                    }

                    public void setRuleName(String ruleName) {
                        this.ruleName = ruleName;
                    }

                    public boolean isChecked() {
                        return checked;
                    }

                    public void setChecked(boolean checked) {
                        this.checked = checked;
                    }
                }
            }

            /**
             * A switch with a string key, a string value and a checked flag. The value is kept as
             * text and never parsed here.
             */
            public static class RuleOnOffListBean {
                private String onOffKey;
                private String onOffValue;
                private boolean checked;

                public String getOnOffKey() {
                    return onOffKey;
                }

                public void setOnOffKey(String onOffKey) {
                    this.onOffKey = onOffKey;
                }

                public String getOnOffValue() {
                    return onOffValue;
                }

                public void setOnOffValue(String onOffValue) {
                    this.onOffValue = onOffValue;
                }

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }
            }
        }
    }
}
