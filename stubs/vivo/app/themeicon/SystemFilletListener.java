package vivo.app.themeicon;

/** Stand-in for the system build's corner-setting listener: told the new corner level and radius. */
public abstract class SystemFilletListener {

    public abstract void onSystemFilletChanged(int level, int fillet);
}
