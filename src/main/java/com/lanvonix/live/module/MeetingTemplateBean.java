package com.lanvonix.live.module;

import java.io.Serializable;
import java.util.List;

/**
 * A meeting template of /meeting-center/meeting/template/list: its id, name and the settings it
 * fixes (member limit, interactive-seat limit) as a list of key/value entries. A meeting carries
 * the same entries as JSON in its templateJson.
 */
public class MeetingTemplateBean implements Serializable {
    private String templateId;
    private String templateName;
    private List<TemplateData> list;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public List<TemplateData> getList() {
        return list;
    }

    public void setList(List<TemplateData> list) {
        this.list = list;
    }

    /** One setting of a template, e.g. key "meetingNumLimit", value "50". */
    public static class TemplateData implements Serializable {
        private String key;
        private String name;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
