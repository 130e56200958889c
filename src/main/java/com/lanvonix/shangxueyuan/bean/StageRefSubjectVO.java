/*
 * Pairs one stage, held as a SubjectBean, with the list of subjects under it.
 */
package com.lanvonix.shangxueyuan.bean;

import java.util.List;

public class StageRefSubjectVO{

    private SubjectBean stage;
    private List<SubjectBean> subjects;

    /**
     * Returns "" instead of failing when no stage is set; otherwise it returns stage.getName() as
     * it stands.
     */
    public String getStageName(){
        if(stage == null){
            return "";
        }else{
            return stage.getName();
        }
    }

    public SubjectBean getStage() {
        return stage;
    }

    public void setStage(SubjectBean stage) {
        this.stage = stage;
    }

    public List<SubjectBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectBean> subjects) {
        this.subjects = subjects;
    }
}
