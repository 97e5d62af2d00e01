/*
 * Shows a dialog of three radio buttons, with the one at index select in selectid checked at
 * start. Checking a button reports its index in selectid and its label to the Getclick_User
 * callback, then closes the dialog.
 */
package com.example.autoirani.FilterProduct.ShowProduct;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.example.autoirani.R;

public class dialog_product extends Dialog {
    Context context;
    int select;
    Getclick_User getclick_user;

    public dialog_product(int select,@NonNull Context context, Getclick_User getclick_user) {
        super(context);
        this.context = context;
        this.getclick_user = getclick_user;
        this.select = select;

    }

    /**
     * Index order passed to the callback: 0 is rb5, 1 is rb3, 2 is rb4; select must be 0, 1 or 2.
     */
    int[] selectid = {R.id.rb5, R.id.rb3, R.id.rb4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_product_dialog);


        for (int i = 0; i < selectid.length; i++) {
            final RadioButton btn = findViewById(selectid[i]);
            // The preset button is checked before its own listener is attached, and stays checked
            // on later passes, so presetting never fires the callback.
            RadioButton rb = findViewById(selectid[select]);
            rb.setChecked(true);
            btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // isChecked is not read, so any state change of a button reports that button's
                    // index.
                    for (int j = 0; j < selectid.length; j++) {
                        if (buttonView.getId() == selectid[j]) {
                            getclick_user.Click(j,buttonView.getText().toString());
                            btn.setChecked(false);
                            dismiss();
                        }
                    }
                }

            });

        }


    }

    /**
     * Receives the chosen button's index in selectid and its label.
     */
    public interface Getclick_User {
        void Click(int idtype ,String name);
    }


}
