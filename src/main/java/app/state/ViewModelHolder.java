package app.state;

import androidx.lifecycle.t_2;

/**
 * Exposes the StateRegistry held by the implementing owner.
 */
public interface ViewModelHolder extends t_2 {
    StateRegistry getViewModel();
}
