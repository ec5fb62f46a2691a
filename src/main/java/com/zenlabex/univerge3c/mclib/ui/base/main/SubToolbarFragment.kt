/*
 * Wraps a BaseFragment or BasePreferenceFragment in a holder that adds a sub-toolbar and a local
 * progress loader. create builds the holder around the wrapped fragment and fills in its
 * arguments. onCreateView inflates the holder layout and caches its views, and onViewCreated then
 * puts the wrapped fragment into the container through the child fragment manager. Hide and
 * user-visible changes are passed on to the wrapped fragment. A holder built by the framework
 * through the no-arg constructor wraps nothing and pushes nothing.
 */
package com.zenlabex.univerge3c.mclib.ui.base.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.ui.preferences.categories.BasePreferenceFragment
import com.zenlabex.univerge3c.mclib.widgets.SubToolbarView

class SubToolbarFragment : Fragment {

    /**
     * Shares its name with the onCreateView parameter, so that method needs this.container to
     * reach the field.
     */
    private lateinit var container: FrameLayout
    private lateinit var localLoader: View

    /**
     * Null until onCreateView; wrapped fragments read it through BaseFragment.getSubToolbar.
     */
    var subToolbar: SubToolbarView? = null
        private set

    var rootFragment: BaseFragment? = null
    private var rootPrefFragment: BasePreferenceFragment? = null
    var isUnique: Boolean = false
    /**
     * Read only in onCreateView, so it takes effect only if set before the view is inflated.
     */
    var hideSubToolbar: Boolean = false

    /**
     * Private, so wrapping goes through create; each holder sets at most one of the two
     * references.
     */
    @SuppressLint("ValidFragment")
    private constructor(fragment: BaseFragment) : this() {
        rootFragment = fragment
    }

    @SuppressLint("ValidFragment")
    private constructor(fragment: BasePreferenceFragment): this() {
        rootPrefFragment = fragment
    }

    /**
     * Lets the fragment framework re-instantiate the holder without a wrapped fragment.
     */
    constructor()

    private fun pushActualFragment(fragment: Fragment) {
        // Skips a fragment that is already added, so a recreated view does not add it a second
        // time.
        if (!fragment.isAdded) {
            childFragmentManager.beginTransaction()
                    .replace(container.id, fragment)
                    .commitAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_subtoolbar_holder, container, false).also {
            this.container = it.findViewById(R.id.fragment_container)
            subToolbar = it.findViewById(R.id.subToolbar)
            localLoader = it.findViewById(R.id.fragment_progressBar)

            if (hideSubToolbar) {
                subToolbar?.visibility = View.GONE
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // The wrapped child is not itself hidden when the holder is, so its hook is called
        // directly; for a BaseFragment this pauses or resumes its view lifecycle.
        rootFragment?.onHiddenChanged(hidden)
        rootPrefFragment?.onHiddenChanged(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootFragment?.also(::pushActualFragment)
        rootPrefFragment?.also(::pushActualFragment)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        rootFragment?.userVisibleHint = isVisibleToUser
        rootPrefFragment?.userVisibleHint = isVisibleToUser
    }

    /**
     * localLoader is lateinit, so calling this before onCreateView throws.
     */
    fun toggleLocalLoader(isVisible: Boolean) {
        localLoader.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    companion object {
        fun <T : BaseFragment> create(fragment: T): Fragment {
            val fragmentHolder = SubToolbarFragment(fragment)
            // Reuses the wrapped fragment's own Bundle; otherwise a new one holds its simple class
            // name, so a class named FooFragment gives CHILD_NAME "FooFragment".
            if (fragment.arguments != null) {
                fragmentHolder.arguments = fragment.arguments
            } else {
                val args = Bundle()
                args.putString("CHILD_NAME", fragment.javaClass.simpleName)
                fragmentHolder.arguments = args
            }
            return fragmentHolder
        }

        /**
         * Same argument handling as the overload above, for preference fragments.
         */
        fun <T : BasePreferenceFragment> create(fragment: T): Fragment {
            val fragmentHolder = SubToolbarFragment(fragment)
            if (fragment.arguments != null) {
                fragmentHolder.arguments = fragment.arguments
            } else {
                val args = Bundle()
                args.putString("CHILD_NAME", fragment.javaClass.simpleName)
                fragmentHolder.arguments = args
            }
            return fragmentHolder
        }
    }
}
