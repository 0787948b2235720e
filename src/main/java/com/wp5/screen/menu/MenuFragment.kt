/*
 * Shows the home menu: a back control that navigates up through navigateSafe, and a list whose
 * entries are filled by MenuItemsBuilder whenever the list builds its models.
 */
package com.wp5.screen.menu

import android.os.Bundle
import android.view.LayoutInflater
import androidx.navigation.fragment.findNavController
import com.wp5.base.BaseFragmentNamed
import app.menu.MenuItemsBuilder
import com.wp5.databinding.FragmentMenuBinding
import extensions.setSafeClickListener

class MenuFragment : BaseFragmentNamed<FragmentMenuBinding>() {
    override val _screenName: String
        get() = "scHomeMenu"

    override fun inflate(inflater: LayoutInflater): FragmentMenuBinding = FragmentMenuBinding.inflate(inflater)

    override fun onBindingCreated(binding: FragmentMenuBinding, bundle: Bundle?) {
        // The back click has the press animation enabled, and navigateUp takes the user to the
        // previous destination.
        binding.flBack.setSafeClickListener(withAnimation = true) {
            navigateSafe {
                findNavController().navigateUp()
            }
        }
        // The menu entries and their clicks are built by MenuItemsBuilder.
        this.binding?.rvMenu?.withModels { MenuItemsBuilder(this@MenuFragment, 1).invoke(this) }
    }
}
