/*
 * A static helper that swaps a new fragment into a container view and optionally records the swap
 * on the back stack. initMode must be called before any replace call: the static mode picks the
 * framework FragmentManager or the support FragmentManager, and while it is still null neither
 * branch runs and the call does nothing. The shorter replace overloads fill in defaults and all
 * end in the six-argument version, which builds the fragment from its class, attaches the
 * arguments and commits.
 */
package fenrolix.com.taxilibrary.utils.basic;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 封装的fragmentManager
 *
 */
public class FragmentUtil {
    private static String TAG = "FragmentUtil";

    /**
     * Shared by the whole process; one initMode call decides which manager every later replace
     * uses.
     */
    private static Mode mMode;

    /**
     * Picks between the framework fragment classes and the support-library fragment classes; the
     * fragment class passed to replace must belong to the chosen kind.
     */
    public enum Mode {
        FragmentManager, SupportFragmentManager
    }

    private static FragmentManager mManager;
    private static android.support.v4.app.FragmentManager mSupportManager;

    public static void initMode(Mode mode) {
        mMode = mode;
    }

    public static void replace(Activity context, int containerViewId,
                               Class<?> fragmentcls) {
        replace(context, containerViewId, fragmentcls, null);
    }

    public static void replace(Activity context, int containerViewId,
                               Class<?> fragmentcls, Bundle bundle) {
        replace(context, containerViewId, fragmentcls, bundle, null);
    }

    public static void replace(Activity context, int containerViewId,
                               Class<?> fragmentcls, boolean NoStack) {
        // No arguments and no back-stack name; with NoStack true, Back will not undo this swap.
        replace(context, containerViewId, fragmentcls, null, null, NoStack);
    }

    public static void replace(Activity context, int containerViewId,
                               Class<?> fragmentcls, Bundle bundle, String Tag) {
        // Always records the swap on the back stack under the given name.
        replace(context, containerViewId, fragmentcls, bundle, Tag, false);
    }

    /**
     * @param context         当前所在activity,SupportFragmentManager模式下须为AppCompatActivity的子类
     * @param containerViewId 要替代的id
     * @param fragmentcls     替代的fragment
     */
    public static void replace(Activity context, int containerViewId,
                               Class<?> fragmentcls, Bundle bundle, String Tag, boolean NoStack) {

        // Any failure is printed and swallowed, so the caller sees no error and the container
        // keeps its old fragment. Such failures include a class without a public no-arg
        // constructor, a fragment of the wrong kind for the mode, or a non-AppCompat activity in
        // support mode.
        try {

            if (mMode == Mode.FragmentManager) {
                FragmentManager fragmentManager = context.getFragmentManager();
                Fragment fragment = (Fragment) fragmentcls.newInstance();
                FragmentTransaction transaction = fragmentManager
                        .beginTransaction();
                // An empty bundle is treated like null, so the fragment gets no arguments at all.
                if (bundle != null && !bundle.isEmpty()) {
                    fragment.setArguments(bundle);
                }
                transaction.replace(containerViewId, fragment);
                if (!NoStack) {
                    // A null Tag is allowed and gives an unnamed entry; popping it restores the
                    // fragment that was replaced.
                    transaction.addToBackStack(Tag);
                }
                // Commits even if the activity has already saved its state, so the swap can be
                // lost on restore instead of throwing.
                transaction.commitAllowingStateLoss();
            } else if (mMode == Mode.SupportFragmentManager) {
                // Support mode needs an AppCompatActivity; any other activity throws
                // ClassCastException here, which the catch below absorbs.
                android.support.v4.app.FragmentManager supportFragmentManager = ((AppCompatActivity) context)
                        .getSupportFragmentManager();
                android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) fragmentcls
                        .newInstance();
                android.support.v4.app.FragmentTransaction transaction = supportFragmentManager
                        .beginTransaction();
                if (bundle != null && !bundle.isEmpty()) {
                    fragment.setArguments(bundle);
                }
                transaction.replace(containerViewId, fragment);
                if (!NoStack) {
                    transaction.addToBackStack(Tag);
                }
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
