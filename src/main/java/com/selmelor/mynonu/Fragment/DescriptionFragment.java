/*
 * Shows one product's name, image, unit price and a running total, with plus and minus controls
 * that change the quantity. The name, price and image URL come from arguments under the keys
 * "ProductName", "ProductPrice" and "ProductImage", which must be set before the view is created.
 * Both control handlers read the quantity from its TextView, change it, and set the total to the
 * parsed price times the new quantity. Place order goes to MyCartFragment through
 * HomeActivity.navigateMe, so the host must be a HomeActivity.
 */
package com.selmelor.mynonu.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selmelor.mynonu.Activity.HomeActivity;
import com.selmelor.mynonu.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class DescriptionFragment extends Fragment {

    String productName, productPrice, productImage;
    TextView productNameText, productDescriptionText, totalAmountText, minusButtonAction, plusButtonAction, productQuantity, productPriceText;
    ImageView productImageView;
    Button placeOrderAction;
    View descView;

    public DescriptionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        descView = inflater.inflate(R.layout.fragment_description, container, false);
        // Arguments must be set by the caller before this fragment is shown.
        productName = getArguments().getString("ProductName");
        productPrice = getArguments().getString("ProductPrice");
        productImage = getArguments().getString("ProductImage");

        productNameText = descView.findViewById(R.id.descriptionProductName);
        productImageView = descView.findViewById(R.id.descriptionProductImg);
        productDescriptionText = descView.findViewById(R.id.descriptionProductDesc);
        totalAmountText = descView.findViewById(R.id.descriptionProductTotal);
        minusButtonAction = descView.findViewById(R.id.descriptionProductMinusBtn);
        plusButtonAction = descView.findViewById(R.id.descriptionProductPlus);
        productQuantity = descView.findViewById(R.id.descriptionProductQuantity);
        placeOrderAction = descView.findViewById(R.id.descriptionPlaceOrder);

        productNameText.setText(productName);
        Picasso.get()
                .load(productImage)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .placeholder(R.drawable.no_image_available)
                .into(productImageView);
        productDescriptionText.setText("Price per 1 kg Rupees " + productPrice);
        // The total starts as the raw price string and changes only when a quantity button
        // recomputes it.
        totalAmountText.setText(productPrice);

        plusButtonAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-numeric quantity text throws NumberFormatException; empty text leaves count
                // at 0, so the total becomes 0.0.
                String quantityValue = productQuantity.getText().toString();
                int count = 0;
                if (!quantityValue.isEmpty()) {
                    count = Integer.parseInt(quantityValue);
                    count = count + 1;
                    productQuantity.setText(count + "");
                }
                Double total = 0.0;
                if (!productPrice.isEmpty()) {
                    // For example, with price "50" and quantity 3, plus makes the quantity 4 and
                    // shows "200.0", because the double total is joined to an empty string.
                    total = Double.parseDouble(productPrice) * count;
                    totalAmountText.setText(total + "");
                }
            }
        });

        minusButtonAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String quantityValue = productQuantity.getText().toString();
                int count = 0;
                if (!quantityValue.isEmpty()) {
                    count = Integer.parseInt(quantityValue);
                    // This button never takes the quantity below 1: at 1 it stays 1 and the total
                    // equals the unit price, e.g. "50.0". A quantity of 0 stays 0.
                    if (count > 1) {
                        count = count - 1;
                    }
                    productQuantity.setText(count + "");
                }
                Double total = 0.0;
                if (!productPrice.isEmpty()) {
                    // The total is shown only when the price string is non-empty; otherwise the
                    // previous total text stays.
                    total = Double.parseDouble(productPrice) * count;
                    totalAmountText.setText(total + "");
                }
            }
        });

        placeOrderAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCartFragment cartFragment = new MyCartFragment();
                ((HomeActivity) getActivity()).navigateMe(cartFragment, true);
            }
        });

        return descView;
    }

}
