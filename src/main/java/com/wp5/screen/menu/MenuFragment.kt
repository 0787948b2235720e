package com.wp5.screen.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.findNavController
import com.wp5.base.BaseFragmentNamed
import com.wp5.databinding.FragmentMenuBinding
import extensions.setSafeClickListener

class MenuFragment : BaseFragmentNamed<FragmentMenuBinding>() {
    override val _screenName: String
        get() = "scHomeMenu"

    override fun inflate(inflater: LayoutInflater): FragmentMenuBinding = FragmentMenuBinding.inflate(inflater)

    override fun onBindingCreated(binding: FragmentMenuBinding, bundle: Bundle?) {
        binding.flBack.setSafeClickListener(withAnimation = true) {
            navigateSafe {
                findNavController().navigateUp()
            }
        }
        this.binding?.rvMenu?.m {
            MenuItem.menuItems.forEachIndexed { index, (type, titleId, iconId) ->
                menuItem {
                    // Ids come from the list position, so each item gets a distinct id.
                    id("menu$index")
                    icon(iconId)
                    title(getString(titleId))
                    // Only the last item gets the separator flag.
                    separator(index == MenuItem.menuItems.size - 1)
                    clickListener(View.OnClickListener {
                        // Types other than History, Favourite and Help do nothing when clicked.
                        when (type) {
                            MenuType.History -> navigateSafe {
                                findNavController().navigateSafe(
                                    MenuFragmentDirections.actionMenuToHistory()
                                )
                            }

                            MenuType.Favourite -> navigateSafe {
                                findNavController().navigateSafe(
                                    MenuFragmentDirections.actionMenuToFavourite()
                                )
                            }

                            MenuType.Help -> navigateSafe {
                                findNavController().navigateSafe(
                                    MenuFragmentDirections.actionMenuToFeedback()
                                )
                            }

                            else -> Unit
                        }
                    })
                }
            }
        }
    }
}
