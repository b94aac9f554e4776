package app.ui3;

import android.app.Application;
import androidx.lifecycle.X_2;
import androidx.lifecycle.Z_2;

/**
 * Returns a MainViewModel whatever class is requested, so it should only be used for that model.
 */
public final class AppViewModelFactory implements Z_2 {
    public final Application application;

    public AppViewModelFactory(Application application) {
        this.application = application;
    }

    @Override
    public final X_2 b(Class modelClass) {
        return new MainViewModel(this.application);
    }
}
