/*
 * Help screen contract: an empty view interface and presenter actions for the contact options.
 */
package cat.xltt.com.f930.classes.home.settings.help;

public interface HelpContract {

    interface View {

    }

    interface Presenter {

        void call();

        void copy(String text);

        void email();

        void official();

    }

}
