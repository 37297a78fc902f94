package com.garvilia;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel of the sign-in and registration screens; they only create it.
 */
public class RegistrationViewModel extends ViewModel {
}
