package unnamed;

/**
 * Provides {@link ViewModel} instances from a {@link ViewModelStore}, creating them through a
 * {@link Factory} when the store holds none of the requested type.
 */
public class KeyedViewModelProvider {

    public final Factory mFactory;
    public final ViewModelStore mViewModelStore;

    /**
     * Constructs this ViewModelProvider
     *
     * @param store   {@code ViewModelStore} where ViewModels will be stored.
     * @param factory {@code Factory} which will be used to instantiate new {@code ViewModels}
     */
    KeyedViewModelProvider(ViewModelStore store,
                           Factory factory) {
        mFactory = factory;
        mViewModelStore = store;
    }

    /**
     * Returns the ViewModel stored under the given key, or creates a new one and stores it
     * under that key if the stored one is missing or of another type.
     *
     * @param key        The key under which the ViewModel is stored.
     * @param modelClass The class of the ViewModel to create an instance of it if it is not
     *                   present.
     * @param <T>        The type parameter for the ViewModel.
     * @return A ViewModel that is an instance of the given type {@code T}.
     */
    public <T extends ViewModel> T getViewModel(String key, Class<T> modelClass) {
        // Unchecked cast. A missing key gives null, and isInstance(null) is false, so both a
        // missing entry and one of another type fall through to creation.
        T currentViewModel = (T) mViewModelStore.get(key);
        if (modelClass.isInstance(currentViewModel)) {
            return currentViewModel;
        } else {
            T viewModel;
            // KeyedFactory's one-argument create always throws, so keyed factories must be routed
            // to create(key, modelClass) here.
            if (mFactory instanceof KeyedFactory) {
                viewModel = ((KeyedFactory) (mFactory)).create(key, modelClass);
            } else {
                viewModel = mFactory.create(modelClass);
            }

            // Replaces whatever was stored under this key, including a ViewModel of another type.
            mViewModelStore.put(key, viewModel);
            return viewModel;
        }
    }


    /**
     * Looks up the ViewModel under a key built from the class's canonical name, so each class gets
     * one shared instance per store. For example, com.example.MainViewModel uses
     * "androidx.lifecycle.ViewModelProvider.DefaultKey:com.example.MainViewModel".
     */
    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        String canonicalName = modelClass.getCanonicalName();
        // getCanonicalName returns null for local and anonymous classes, so no key can be built
        // for them.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }

        return getViewModel("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass);
    }

    /**
     * Implementations of {@code Factory} interface are responsible to instantiate ViewModels.
     */
    public interface Factory {
        /**
         * Creates a new instance of the given {@code Class}.
         * <p>
         *
         * @param modelClass a {@code Class} whose instance is requested
         * @param <T>        The type parameter for the ViewModel.
         * @return a newly created ViewModel
         */

        <T extends ViewModel> T create(Class<T> modelClass);
    }


    /**
     * A factory that creates ViewModels from the key as well as the class. Subclasses implement
     * only the two-argument create.
     */
    abstract static class KeyedFactory implements Factory {

        public KeyedFactory() {
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            throw new UnsupportedOperationException("create(String, Class<?>) must "
                    + "be called on implementaions of KeyedFactory");
        }

        public abstract <T extends ViewModel> T create(String key,
                                                       Class<T> modelClass);
    }
}
