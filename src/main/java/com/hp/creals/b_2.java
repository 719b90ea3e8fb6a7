package com.hp.creals;

// Unary operations on CR values, with shared instances of the common ones.
public abstract class b_2 {
    /**
     * Subclasses implement a; each field below holds one shared instance of a subclass, created
     * when b_2 is loaded.
     */
    public abstract CR a(CR r);
    public static final b_2 a = new i_2();
    public static final b_2 b = new l_2();
    public static final b_2 c = new j_2();
    public static final b_2 d = new c_2();
    public static final b_2 e = new h_2();
    public static final b_2 f = new g_2();
    public static final b_2 g = new m_2();
    public static final b_2 h = new o_2();
    public static final b_2 i = new e_2();
    public static final b_2 j = new d_2();
    public static final b_2 k = new f_2();
    public static final b_2 l = new k_2();
    public static final b_2 m = new n_2();
}
