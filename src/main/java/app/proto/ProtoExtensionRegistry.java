package app.proto;

import Na.C_2;
import Na.G_2;
import Na.Q_2;
import Na.W_2;
import Na.Z_2;
import Na.d_2;
import Na.g_2;
import Na.j;
import Na.l_2;
import Na.t_2;
import Na.y_2;

import Ta.M_2;
import Ta.m_2;
import Ta.n_2;

/**
 * Protobuf extensions and their registration.
 */
public abstract class ProtoExtensionRegistry {

    /**
     * Number 151 also appears on G_2.v below; extension numbers only need to be unique per
     * containing message.
     */
    public static final m_2 intExtension151 = n_2.g(C_2.l, 0, null, 151, M_2.INT32, Integer.class);

    /**
     * Eight extensions share number 150, each on a different containing message, all carrying g_2.
     */
    public static final m_2 messageExtension150 = n_2.f(
            j.K, g_2.h, 150, M_2.MESSAGE, g_2.class);

    public static final m_2 messageExtension150Second = n_2.f(
            l_2.j_2, g_2.h, 150, M_2.MESSAGE, g_2.class);

    public static final m_2 messageExtension150Third = n_2.f(
            y_2.v, g_2.h, 150, M_2.MESSAGE, g_2.class);

    public static final m_2 messageExtension150Fourth = n_2.f(
            G_2.v, g_2.h, 150, M_2.MESSAGE, g_2.class);

    public static final m_2 messageExtension152 =
            n_2.f(G_2.v, g_2.h, 152, M_2.MESSAGE, g_2.class);

    public static final m_2 messageExtension153 =
            n_2.f(G_2.v, g_2.h, 153, M_2.MESSAGE, g_2.class);

    /**
     * Built with n_2.g like the int extension, passing d_2.q twice.
     */
    public static final m_2 messageExtension151 =
            n_2.g(G_2.v, d_2.q, d_2.q, 151, M_2.MESSAGE, d_2.class);

    public static final m_2 messageExtension150Fifth = n_2.f(
            t_2.h, g_2.h, 150, M_2.MESSAGE, g_2.class);

    public static final m_2 messageExtension150Sixth = n_2.f(
            Z_2.m, g_2.h, 150, M_2.MESSAGE, g_2.class);

    public static final m_2 messageExtension150Seventh = n_2.f(
            Q_2.u, g_2.h, 150, M_2.MESSAGE, g_2.class);

    public static final m_2 messageExtension150Eighth = n_2.f(
            W_2.n, g_2.h, 150, M_2.MESSAGE, g_2.class);

    /**
     * An extension left out here is not recognised when parsing with this registry.
     */
    public static void registerAllExtensions(Ta.g_2 registry) {
        registry.a(intExtension151);

        registry.a(messageExtension150);
        registry.a(messageExtension150Second);
        registry.a(messageExtension150Third);
        registry.a(messageExtension150Fourth);

        // G_2.v ends up with extensions 150, 151, 152 and 153.
        registry.a(messageExtension152);
        registry.a(messageExtension153);
        registry.a(messageExtension151);

        registry.a(messageExtension150Fifth);
        registry.a(messageExtension150Sixth);
        registry.a(messageExtension150Seventh);
        registry.a(messageExtension150Eighth);
    }

}
