package com.vivo.mvvm.bean;

/**
 * A scene (category) of tips: its id, display name and scene type. Unset values stay 0 / null.
 */
public class Category extends BaseInfo {
    private String name;
    private int type;

    public Category() {
    }

    /**
     * Name stays null and type 0.
     */
    public Category(int id) {
        setId(id);
    }

    public Category(int id, String name) {
        setId(id);
        this.name = name;
    }

    /**
     * This is the only constructor that sets type; the others leave it 0.
     */
    public Category(int id, String name, int type) {
        setId(id);
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
