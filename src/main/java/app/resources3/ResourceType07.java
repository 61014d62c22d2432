package app.resources3;

/**
 * Eight int constants in an abstract class, all between 2131165357 (0x7F0700AD) and 2131165413
 * (0x7F0700E5).
 */
public abstract class ResourceType07 {
    public static final int ID_7F0700B1 = 2131165361;
    public static final int ID_7F0700DE = 2131165406;
    public static final int ID_7F0700D5 = 2131165397;
    public static final int ID_7F0700E0 = 2131165408;
    public static final int ID_7F0700AD = 2131165357;
    public static final int ID_7F0700DD = 2131165405;
    public static final int ID_7F0700D7 = 2131165399;
    public static final int ID_7F0700E5 = 2131165413;
}
