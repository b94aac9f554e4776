/*
 * Builds the app's view model for a ViewModelProvider from the stored Application.
 */
package app.ui3;

import android.app.Application;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class AppViewModelFactory implements ViewModelProvider.Factory {
    public final Application application;

    public AppViewModelFactory(Application application) {
        this.application = application;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        // Whatever modelClass is asked for, a MainViewModel is returned through an unchecked cast.
        return (T) new MainViewModel(this.application);
    }
}
