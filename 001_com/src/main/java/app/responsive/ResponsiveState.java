/*
 * Carries one snapshot of a window's responsive situation: five identity codes (window, device,
 * rom, category, model), size, display, ratio, rotation and the derived GridLayout. The chained
 * setters let a builder fill it in one expression. setWidth also rebuilds gridSystem from the
 * current window value, so setWindow must come before setWidth. copyFrom and the comparison in
 * BaseStateManager deal only with the five identity codes.
 */
package app.responsive;

import android.view.Display;

/**
 * 响应式布局状态。
 */
public class ResponsiveState {
    /**
     * 窗口当前状态。
     */
    public int window;

    /**
     * 当前所在设备的类型。
     */
    public int device;

    /**
     * ROM版本类型。
     */
    public int rom;

    /**
     * 设备类别。
     */
    public int category;

    /**
     * 设备展示样式。
     */
    public int model;

    /**
     * 在当前桌面中，视图当前的宽度。
     */
    public int width;

    /**
     * 在当前桌面中，视图当前的高度。
     */
    public int height;

    /**
     * 当前显示器设备。
     */
    public Display display;

    /**
     * 当前显示窗口的比例。 0-100.
     */
    public int ratio;

    /**
     * 当前显示窗口的旋转角度。
     *
     * @see android.view.Surface
     */
    public int rotation;

    /**
     * 当前窗口的尺寸类型。
     */
    public int sizeType;

    /**
     * 响应式布局规则表。
     */
    public GridLayout gridSystem;

    /**
     * 获取设备类别。
     */
    public int getCategory() {
        return this.category;
    }

    /**
     * 获取设备展示样式。
     *
     * @return 返回设备展示样式。
     */
    public int getModel() {
        return this.model;
    }

    /**
     * 获取设备类型。
     */
    public int getDevice() {
        return this.device;
    }

    /**
     * 获取当前响应式窗口的网格布局规则。
     *
     * @see GridSystemFactory
     */
    public GridLayout getGridSystem() {
        return this.gridSystem;
    }

    public int getRom() {
        return this.rom;
    }

    /**
     * 获取当前窗口的状态。
     */
    public int getWindow() {
        return this.window;
    }

    /**
     * 判断当前的设备是否是指定的设备。
     *
     * @param device Responsive 设备类型。
     * @return 如果未设置设备类型或包含指定设备类型则返回{@code true}
     */
    public boolean matchesDevice(int device) {
        // A zero or negative device matches every query; otherwise all bits of the argument must
        // be set, so device 6 matches 2 and 4 but not 1 or 3.
        return this.device <= 0 || (this.device & device) == device;
    }

    /**
     * 判断当前窗口的状态是否是指定的窗口状态。
     *
     * @param window Responsive 窗口状态。
     * @return 如果未设置窗口状态或包含指定窗口状态则返回{@code true}
     */
    public boolean matchesWindow(int window) {
        // Same bit test as matchesDevice: window 0 matches anything, and window 24 matches 8 and
        // 16 but not 4.
        return this.window <= 0 || (this.window & window) == window;
    }

    /**
     * 设置Responsive的设备类型。
     *
     * @param device Responsive 设备类型。
     * @return 返回当前窗口状态。
     */
    public ResponsiveState setDevice(int device) {
        this.device = device;
        return this;
    }

    /**
     * 设置响应式窗口的显示部分，包括大小、触控等设备参数。
     *
     * @param display Responsive显示部分。
     * @return 返回当前窗口状态。
     */
    public ResponsiveState setDisplay(Display display) {
        this.display = display;
        return this;
    }

    /**
     * 窗口尺寸类型。
     *
     * @param type Responsive 窗口尺寸类型。
     * @return 返回当前窗口状态。
     */
    public ResponsiveState setSizeType(int type) {
        this.sizeType = type;
        return this;
    }

    public ResponsiveState setRatio(int ratio) {
        this.ratio = ratio;
        return this;
    }

    public ResponsiveState setRotation(int rotation) {
        this.rotation = rotation;
        return this;
    }

    public void copyFrom(ResponsiveState state) {
        // A null source leaves every field as it was; width, height, display, ratio, rotation,
        // sizeType and gridSystem are never copied.
        if (state != null) {
            window = state.getWindow();
            device = state.getDevice();
            rom = state.getRom();
            category = state.getCategory();
            model = state.getModel();
        }
    }

    /**
     * 设置布局显示高度。
     *
     * @param height 当前状态显示高度。
     * @return 返回当前窗口状态。
     */
    public ResponsiveState setHeight(int height) {
        this.height = height;
        return this;
    }

    public ResponsiveState setWindow(int window) {
        this.window = window;
        return this;
    }

    /**
     * 设置窗口显示宽度。
     *
     * @return 返回当前Responsive状态，在设置窗口宽度的同时，系统响应式布局规则表也进行了更新。
     */
    public ResponsiveState setWidth(int width) {
        this.width = width;
        // Window value 256 is passed as the phone-portrait flag, which forces the four-column grid
        // whatever the width.
        this.gridSystem = GridSystemFactory.getInstance().createGridSystem(width, window == 256);
        return this;
    }

    @Override
    public String toString() {
        // Only positive codes, a positive width and a present grid are printed; height, ratio,
        // rotation, sizeType and display never appear.
        final StringBuffer sb = new StringBuffer("{");
        if (window > 0) {
            sb.append(" window = ");
            sb.append(window);
        }
        if (device > 0) {
            sb.append(", device = ");
            sb.append(device);
        }
        if (rom > 0) {
            sb.append(", rom = ");
            sb.append(rom);
        }
        if (category > 0) {
            sb.append(", category = ");
            sb.append(category);
        }
        if (model > 0) {
            sb.append(", model = ");
            sb.append(model);
        }
        if (width > 0) {
            sb.append(", windowWidth = ");
            sb.append(width);
        }
        if (gridSystem != null) {
            sb.append(", gridSystem = ");
            sb.append(gridSystem.toString());
        }
        sb.append('}');
        final String result = sb.toString();
        sb.setLength(0);
        return result;
    }
}
