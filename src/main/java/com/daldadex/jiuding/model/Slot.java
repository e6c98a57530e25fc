/*
 * Labelled id with a size. The two-argument constructor sets size to 4, and the no-argument
 * constructor sets id 0 and an empty label but leaves size null.
 */
package com.daldadex.jiuding.model;

public class Slot {
    private Long id;
    private String label;
    private Integer size;

    public Slot() {
        setId(0L);
        setLabel("");
    }

    public Slot(String label, Long id) {
        setId(id);
        setLabel(label);
        setSize(4);
    }

    public Slot(String label, Long id, Integer size) {
        setId(id);
        setLabel(label);
        setSize(size);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
